/*
 * Lets a presenter push a reported firmware version or an error to its view.
 */
package com.mitenia.agilelink.consumer.about.firmwareOta

interface FirmwareUpdateContract {
    fun updateCurrentVersion(currentVersion: Int)
    fun updateError(message: String)
}
