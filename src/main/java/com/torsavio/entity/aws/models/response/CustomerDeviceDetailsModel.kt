/*
 * Holds nullable device fields from a response and converts the created text into a Date. It
 * parses with one shared, lazily built formatter and returns the current time on any failure.
 */
package com.torsavio.entity.aws.models.response

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CustomerDeviceDetailsModel(
    var gatewayDSN: String?,
    var applicationType: String?,
    var recirculationType: String?,
    var installDatetime: String?,
    var serial: String?,
    var model: String?,
    var hasError: Boolean?,
    var registrationType: String?,
    var wifiStatus: Boolean?,
    var lastError: Double?,
    var code: String?,
    var created: String?,
    var errorId: String?,
    var name: String?
) {

    // Falls back to the current time when "created" is missing or unparseable.
    fun getDate(): Date {
        return try {
            dateFormatter.parse(created)
        } catch (e: Exception) {
            Date()
        }
    }

    companion object {
        val dateFormatter: SimpleDateFormat by lazy {
            // hh with a means a 12-hour clock plus an AM/PM marker, and Z expects a numeric zone
            // offset.
            SimpleDateFormat("MM/dd/yyyy hh:mma Z", Locale.US)
        }
    }
}
