/*
 * Holds an update response whose success field is a string, not a Boolean.
 */
package com.torsavio.entity.aws.models.response

data class FirmwareOtaUpdateResponse(val success: String)
