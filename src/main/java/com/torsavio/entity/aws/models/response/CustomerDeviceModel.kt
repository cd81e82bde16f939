/*
 * Holds one customer device record that can cross Android Parcels, be sorted by owner last name
 * and be matched by identity. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Equality and hashing use only id,
 * uuid and both owner names, so hasError, wifiStatus and lastError never affect set or map
 * lookups.
 */
package com.torsavio.entity.aws.models.response

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class CustomerDeviceModel(
    var hasError: Boolean,
    var wifiStatus: Boolean?,
    var id: String,
    var lastError: Double,
    var uuid: String,
    var ownerLastName: String,
    var ownerFirstName: String
) : Comparable<CustomerDeviceModel>, Parcelable {
    /**
     * A nonzero byte becomes true, readValue lets wifiStatus come back as null, and each !! throws
     * if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    fun getSearchOwnerFirstName(): String {
        return ownerFirstName.lowercase(Locale.getDefault())
    }

    fun getSearchOwnerLastName(): String {
        return ownerLastName.lowercase(Locale.getDefault())
    }

    override fun equals(other: Any?): Boolean {
        return other is CustomerDeviceModel
                && id == other.id
                && uuid == other.uuid
                && ownerFirstName == other.ownerFirstName
                && ownerLastName == other.ownerLastName
    }

    /**
     * Ordering is case-sensitive, so "Zed" sorts before "adams" because uppercase letters have
     * lower character codes.
     */
    override fun compareTo(other: CustomerDeviceModel): Int {
        return this.ownerLastName.compareTo(other.ownerLastName)
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal devices get equal hash codes.
        var result = id.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + ownerLastName.hashCode()
        result = 31 * result + ownerFirstName.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as byte 1 or 0, which the parcel constructor turns back with != 0.
        parcel.writeByte(if (hasError) 1 else 0)
        parcel.writeValue(wifiStatus)
        parcel.writeString(id)
        parcel.writeDouble(lastError)
        parcel.writeString(uuid)
        parcel.writeString(ownerLastName)
        parcel.writeString(ownerFirstName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerDeviceModel> {
        override fun createFromParcel(parcel: Parcel): CustomerDeviceModel {
            return CustomerDeviceModel(parcel)
        }

        override fun newArray(size: Int): Array<CustomerDeviceModel?> {
            return arrayOfNulls(size)
        }
    }
}
