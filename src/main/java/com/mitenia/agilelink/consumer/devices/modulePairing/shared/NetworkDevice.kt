/*
 * Wraps either a platform ScanResult or an AylaWifiScanResults entry as one list item; both may be
 * null.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.shared

import android.net.wifi.ScanResult

import com.mitenia.aylasdk.setup.AylaWifiScanResults

data class NetworkDevice(
    val module: ScanResult?,
    val accesspoint: AylaWifiScanResults.Result?,
)
