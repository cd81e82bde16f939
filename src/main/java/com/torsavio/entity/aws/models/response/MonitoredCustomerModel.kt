package com.torsavio.entity.aws.models.response

/**
 * Field names must match the JSON keys. The owner fields can be null, and the units array is
 * always present.
 */
data class MonitoredCustomerModel(

    var id: String?,

    var uuid: String?,

    var ownerFirstName: String?,
    var ownerLastName: String?,
    var ownerAddress: String?,
    var ownerAddress2: String?,
    var ownerCity: String?,
    var ownerState: String?,
    var ownerZip: String?,
    var ownerPhone: String?,

    var ownerEmail: String?,

    var units: Array<CustomerDeviceDetailsModel>
){
    // displays a fully formatted address for the Owner
    val fullAddress: String
        get() {
            // ownerAddress2 is left out. A null part shows as the text "null" in the result.
            return "$ownerAddress, $ownerCity, $ownerState $ownerZip"
        }

    // displays a fully formatted name for the Owner
    val fullName: String
        get() {
            return "$ownerFirstName $ownerLastName"
        }
}
