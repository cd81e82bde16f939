/*
 * Carries a firmware version number as an integer.
 */
package com.torsavio.entity.aws.models.response

data class FirmwareOtaModel(val version: Int)
