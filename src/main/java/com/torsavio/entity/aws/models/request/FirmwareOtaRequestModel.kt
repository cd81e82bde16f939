/*
 * Request payload whose only field is the target device's dsn.
 */
package com.torsavio.entity.aws.models.request

data class FirmwareOtaRequestModel(

    val dsn: String,
)
