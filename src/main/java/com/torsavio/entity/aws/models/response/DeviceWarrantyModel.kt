/*
 * Holds a device's warranty record, where only the serial number and the registered flag are
 * non-null.
 */
package com.torsavio.entity.aws.models.response

data class DeviceWarrantyModel(
    val acgmSerial: String?,
    val description: String?,
    val registered: Boolean,
    val serNum: String,
    val modelName: String?,
    val modelNumber: String?,
    val modelType: String?
)
