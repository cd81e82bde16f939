/*
 * Holds one module's DSN, registration type, optional SSID and setup token.
 */
package com.mitenia.agilelink.consumer.devices.add

import com.mitenia.aylasdk.AylaDevice

data class TorsavioModule(
    val dsn: String,
    val pairingType: AylaDevice.RegistrationType,
    val ssid: String?,
    val setupToken: String
)
