package com.mitenia.agilelink.consumer.devices.add

import android.content.Context
import android.net.wifi.ScanResult

import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.error.AylaError
import com.mitenia.aylasdk.setup.AylaWifiScanResults

/**
 * Suspend functions must be called from a coroutine; isConnectedToModule, hasStartedPairing,
 * devicesAreOnSameNetwork and the setters are plain calls.
 */
interface ModulePairing {

    // Initilize vars
    @Throws(AylaError::class)
    suspend fun setup(context: Context);

    // Scan, and return an array of SSIDs
    suspend fun findModules(): Array<ScanResult>

    // Check if the module is connected to a network
    // Ping from module device to cloud servers
    suspend fun confirmServersRunning(module: ScanResult): AylaDevice?

    // Register our device
    suspend fun registerDevice(): AylaDevice

    // Check to see if our device is already registered
    suspend fun deviceIsAlreadyRegistered(): Boolean

    // Actually make the wifi connection.
    suspend fun connectToAccessPointWithPassword(password: String): AylaDevice

    // Get all availbale access points
    suspend fun getAccessPointList(): Array<AylaWifiScanResults.Result>

    // Check whether the phone is connected to the module's wifi.
    fun isConnectedToModule(context: Context): Boolean

    // Restore a pairing that was already started.
    @Throws(AylaError::class)
    suspend fun restorePairing(context: Context): AylaDevice?

    /**
     * Read-only through this interface.
     */
    val device: AylaDevice

    var accessPoint: AylaWifiScanResults.Result?

    /**
     * Tells whether restorePairing applies to this context.
     */
    fun hasStartedPairing(context: Context): Boolean

    fun devicesAreOnSameNetwork(context: Context): Boolean
}
