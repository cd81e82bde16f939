/*
 * Holds one device's registration details (serial, model, owner contact and address, install data,
 * consent flags, gas and registration type) and lets Android pass them between components as a
 * Parcelable. An instance comes from the full constructor, from a warranty record, or from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the fields in the
 * same order and with the same types. If they differ, every later value is read into the wrong
 * field.
 */
package com.torsavio.entity.aws.models.request

import android.os.Parcel
import android.os.Parcelable
import com.torsavio.entity.aws.models.response.DeviceWarrantyModel

data class DeviceRegistrationModel(

    var serial: String,

    var model: String? = "",

    var ownerFirstName : String? ,

    var ownerLastName : String?,

    var ownerEmail: String?,

    var ownerPhone: String?,

    var ownerAddress: String?,

    var ownerCity: String?,

    var ownerState: String?,

    var ownerZip: String?,

    var gatewayDSN: String? = null,

    var applicationType: String?,

    var recirculationType: String?,

    var installDatetime:String? ,

    var futureEmails: Int = 0,

    var shareMyData: Int = 0,

    var gas: String = "ng",

    var regType: String = "Dealer"

): Parcelable {

    /**
     * Copies only serial and model from the warranty record. The owner, gateway and install fields
     * start null. futureEmails, shareMyData, gas and regType take their defaults of 0, 0, "ng" and
     * "Dealer".
     */
    constructor(warranty: DeviceWarrantyModel) : this(
        serial = warranty.serNum,
        model = warranty.modelNumber,
        ownerFirstName = null,
        ownerLastName = null,
        ownerEmail = null,
        ownerPhone = null,
        ownerAddress = null,
        ownerCity = null,
        ownerState = null,
        ownerZip = null,
        gatewayDSN = null,
        applicationType = null,
        recirculationType = null,
        installDatetime = null
    )

    /**
     * Reads the values by position in the order writeToParcel wrote them: fourteen strings, two
     * ints, then two strings. The !! on serial, gas and regType throws if a null was stored there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * This write order sets the parcel layout, so any new field needs its matching read at the
     * same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serial)
        parcel.writeString(model)
        parcel.writeString(ownerFirstName)
        parcel.writeString(ownerLastName)
        parcel.writeString(ownerEmail)
        parcel.writeString(ownerPhone)
        parcel.writeString(ownerAddress)
        parcel.writeString(ownerCity)
        parcel.writeString(ownerState)
        parcel.writeString(ownerZip)
        parcel.writeString(gatewayDSN)
        parcel.writeString(applicationType)
        parcel.writeString(recirculationType)
        parcel.writeString(installDatetime)
        parcel.writeInt(futureEmails)
        parcel.writeInt(shareMyData)
        parcel.writeString(gas)
        parcel.writeString(regType)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeviceRegistrationModel> {
        override fun createFromParcel(parcel: Parcel): DeviceRegistrationModel {
            return DeviceRegistrationModel(parcel)
        }

        /**
         * Returns a size-length array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<DeviceRegistrationModel?> {
            return arrayOfNulls(size)
        }
    }


}
