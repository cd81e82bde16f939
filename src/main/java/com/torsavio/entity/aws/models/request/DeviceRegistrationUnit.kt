/*
 * Request payload that pairs a device dsn with a display name.
 */
package com.torsavio.entity.aws.models.request

data class DeviceRegistrationUnit(

    val dsn: String,

    val name: String
)
