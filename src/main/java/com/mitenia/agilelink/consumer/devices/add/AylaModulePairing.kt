/*
 * Drives an app-side Wi-Fi pairing flow for a module. It scans for module SSIDs, joins the
 * module's open access point and reads the home networks the module sees. It then sends the module
 * home credentials plus a setup token, returns the phone to its original network, polls until the
 * device reports in, and registers it. setup() or restorePairing() must run first, because later
 * steps dereference the AylaSetup they create with !!. Progress is kept as TorsavioModule JSON in
 * shared preferences, so restorePairing can rebuild the state, and a successful registration
 * removes it.
 */
package com.mitenia.agilelink.consumer.devices.add

import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.ScanResult
import com.android.volley.Response
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.error.ErrorListener
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate
import com.mitenia.aylasdk.setup.AylaSetup
import com.mitenia.aylasdk.setup.AylaWifiScanResults
import com.mitenia.aylasdk.setup.AylaWifiStatus
import com.google.gson.Gson
import com.torsavio.ayla.AylaUtil
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil
import com.torsavio.ayla.devices.device.AylaDeviceRegistrationUtil
import com.torsavio.ayla.devices.device.TorsavioWiFiSetup
import com.torsavio.ayla.error.AylaErrorUtil
import com.torsavio.util.error.ErrorBody
import com.torsavio.util.error.ErrorException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AylaModulePairing : ModulePairing {

    private val SSIDFilter = ".*"
    private val TIMEOUT_SECONDS = 20

    /**
     * The home network chosen by the caller; it must be set before assigning device if progress is
     * to be saved, and before connectToAccessPointWithPassword or devicesAreOnSameNetwork.
     */
    override var accessPoint: AylaWifiScanResults.Result? = null
    override var device: AylaDevice
        get() = _device
        set(value) {

            // The value is stored first, so the device is kept even when saving fails below.
            _device = value
            try {
                // Saving needs a non-null registration type, shared preferences already cached by
                // a call with a context, a non-null accessPoint and an initialized setupToken;
                // otherwise the swallowed exception or null chain leaves the stored entry
                // untouched.
                if (value.registrationType != null) {
                    getSharedPreference(null)?.edit()?.putString(
                        PAIRING_DEVICE,
                        gson.toJson(
                            TorsavioModule(
                                value.dsn,
                                value.registrationType,
                                accessPoint!!.ssid,
                                setupToken
                            )
                        )
                    )?.apply()
                }
            } catch (e: Exception) {
            }

        }

    /**
     * Reading device before any assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var _device: AylaDevice

    private var module: ScanResult? = null
    private var setup: AylaSetup? = null
    private var sharedPreference: SharedPreferences? = null
    /**
     * Eight-digit token, new on each fresh setup or restored from storage; sent to the module and
     * reused for the online check and registration.
     */
    private lateinit var setupToken: String

    fun getSharedPreference(context: Context?): SharedPreferences? {
        if (sharedPreference == null && context != null)
            // The first non-null context is cached and reused for later calls.
            sharedPreference = context.getSharedPreferences(PAIRING_SHARED_PREF, Context.MODE_PRIVATE)
        return sharedPreference
    }

    override suspend fun setup(context: Context) {
        setup(context, true)
    }

    /**
     * Tears down any earlier AylaSetup and drops the phone off the module network before creating
     * a new AylaSetup for the current session; clearPreviousRun false keeps the saved entry and
     * token for restorePairing.
     */
    suspend fun setup(context: Context, clearPreviousRun: Boolean) {
        try {
            // Teardown errors are ignored so a stale session cannot block starting a new one.
            exitSetup()
        } catch (e: Exception) {

        }

        if (clearPreviousRun) {
            // Passing the context here also caches the preferences that the device setter and
            // registerDevice later reach with a null context.
            getSharedPreference(context)?.edit()?.remove(PAIRING_DEVICE)?.apply()
            setupToken = makeSetupToken()
        }

        TorsavioWiFiSetup.disconnectFromTorsavioModule(context)


        val session = AylaUtil.getSession()
        setup = AylaSetup(context, session)

    }

    override fun hasStartedPairing(context: Context): Boolean {
        // A non-blank entry means a pairing was saved and registerDevice has not yet completed it.
        val restoreString = getSharedPreference(context)?.getString(PAIRING_DEVICE, "")
        if (restoreString.isNullOrBlank()) return false
        return true
    }

    override suspend fun restorePairing(context: Context): AylaDevice? {
        val restoreString = getSharedPreference(context)?.getString(PAIRING_DEVICE, "")
        if (restoreString.isNullOrBlank()) return null


        // Uses false so the stored entry survives; the token is taken from the JSON below instead
        // of being regenerated.
        setup(context, false)

        val remote =
            gson.fromJson(restoreString, TorsavioModule::class.java)
        val ap = AylaWifiScanResults.Result()
        ap.ssid = remote.ssid
        // accessPoint is set before device because the device setter reads accessPoint!!.ssid.
        accessPoint = ap
        val device = TorsavioDevice()
        device.setDsn(remote.dsn)
        device.setRegistrationType(remote.pairingType)
        this.device = device
        setupToken = remote.setupToken

        return device
    }

    /**
     * Uses TIMEOUT_SECONDS for the phone-side scan; a scan error becomes an Exception whose
     * message is the Ayla error as JSON.
     */
    override suspend fun findModules(): Array<ScanResult> =
        suspendCoroutine { continuation ->

            // Scan all nearby APs, then keep only the module SSIDs
            setup!!.scanAPsWithRegex(TIMEOUT_SECONDS,
                SSIDFilter,
                Response.Listener { results ->
                    var filteredResults = results.filter { it.SSID.contains("torsavio-") }
                    // The scan regex matches every SSID, so module filtering happens here with a
                    // case-sensitive "torsavio-" substring test.
                    continuation.resume(filteredResults.toTypedArray())
                },
                ErrorListener { error ->
                    continuation.resumeWithException(Exception(AylaErrorUtil.aylaErrorToJSON(error)))
                })

        }

    // connect to the selected module
    override suspend fun confirmServersRunning(module: ScanResult): AylaDevice =
        suspendCoroutine { continuation ->

            this.module = module
            setup!!.setSetupDeviceIp("10.241.100.145")
            // Joins the module SSID as an open network with no password and a 30-second limit; on
            // success the device setter stores the result and a device manager is attached before
            // resuming.
            setup!!.connectToNewDevice(
                module.SSID,
                null,
                AylaSetup.WifiSecurityType.NONE,
                30,
                Response.Listener { device ->
                    this@AylaModulePairing.device = device
                    this@AylaModulePairing.device.deviceManager = AylaDeviceManagerUtil.getDeviceManager()
                    continuation.resume(this@AylaModulePairing.device)
                },
                ErrorListener { error ->
                    continuation.resumeWithException(Exception(AylaErrorUtil.aylaErrorToJSON(error)))
                })

        }


    // get AP scan from module
    override suspend fun getAccessPointList(): Array<AylaWifiScanResults.Result> {
        // The module must start its own scan before its list can be fetched; the start call
        // resumes only with true or an exception.
        if (!startModuleScanForAccessPointsInternal()) {
            throw Exception("Could not retrieve access points")
        } else {
            return fetchModuleAccessPoints()
        }

    }

    internal suspend fun startModuleScanForAccessPointsInternal(): Boolean =
        suspendCoroutine { continuation ->

            setup!!.startDeviceScanForAccessPoints(
                Response.Listener { _ -> continuation.resume(true) },
                ErrorListener { error ->
                    continuation.resumeWithException(Exception(AylaErrorUtil.aylaErrorToJSON(error)))
                })

        }

    internal suspend fun fetchModuleAccessPoints(): Array<AylaWifiScanResults.Result> =
        suspendCoroutine { continuation ->

            setup!!.fetchDeviceAccessPoints(Response.Listener { results ->

                val ssids = HashSet<String>()
                val list = ArrayList<AylaWifiScanResults.Result>()

                // Keeps the first result per SSID, so a list A, B, A becomes A, B.
                for (result in results.results) {
                    val nextSSID = result.ssid
                    if (!ssids.contains(nextSSID)) {
                        ssids.add(nextSSID)
                        list.add(result)
                    }
                }
                continuation.resume(list.toTypedArray())

            },
                ErrorListener { error ->
                    continuation.resumeWithException(Exception(AylaErrorUtil.aylaErrorToJSON(error)))
                })

        }


    // Module -> Selected AP
    override suspend fun connectToAccessPointWithPassword(password: String): AylaDevice {

        val accessPoint = this.accessPoint

        // Rejects a missing network, a null security value or "none" in any letter case with a 412
        // ErrorException before anything is sent to the module.
        if (accessPoint == null || accessPoint.security == null || accessPoint.security.equals(
                "none",
                true
            )
        ) throw ErrorException(
            ErrorBody(
                "412",
                "Network must have security enabled"
            )
        )

        // connectModuleToHomesWiFiNetwork
        connectModuleToHomesWiFiNetwork(accessPoint, password)


        // disconnect Module
        disconnectFromModuleAP()


        // connect to AP
        for (i in 0 until 2) {
            // At most two attempts, each followed by a 2-second wait on failure; the outcome is
            // not checked afterwards, and the online poll below decides success.
            if (connectPhoneToOriginalAP())
                break
            delay(2_000)
        }

        // wait for the device to come online
        var isOnline = false
        // Polls up to ten times, each check allowing 20 seconds, with 500 ms between polls; the
        // async runs in GlobalScope, so it is not cancelled with the caller.
        for (i in 0 until 10) {
            val deferred = GlobalScope.async { confirmDeviceOnline() }
            isOnline = deferred.await()
            if (isOnline)
                break
            delay(500)
        }

        if (!isOnline) {
            // Thrown when no poll confirmed the device online.
            throw Exception("Could Not Connect to Original Accesspoint")
        }

        // Fixed pause before re-saving the device and returning it.
        delay(4_500)
        // re-save the pairing state for the current device
        device = device
        return device
    }


    internal suspend fun connectModuleToHomesWiFiNetwork(
        accesspoint: AylaWifiScanResults.Result,
        password: String
    ): AylaWifiStatus =
        suspendCoroutine { continuation ->

            TorsavioWiFiSetup.connectDeviceToService(device.lanIp,
                accesspoint.ssid,
                password,
                setupToken,
                Response.Listener { status -> continuation.resume(status) },
                Response.Listener { error -> continuation.resumeWithException(error) })


        }

    /**
     * Errors are treated like success, so a module that drops the link during disconnect does not
     * stop the flow.
     */
    internal suspend fun disconnectFromModuleAP(): Unit =
        suspendCoroutine { continuation ->
            TorsavioWiFiSetup.disconnectAPMode(device.lanIp,
                Response.Listener { continuation.resume(Unit) },
                Response.Listener { continuation.resume(Unit) })
        }


    /**
     * A failed reconnect yields false instead of an exception, which lets the caller retry.
     */
    internal suspend fun connectPhoneToOriginalAP(): Boolean =
        suspendCoroutine { continuation ->
            setup!!.reconnectToOriginalNetwork(20,
                Response.Listener { _ -> continuation.resume(true) },
                ErrorListener { _ -> continuation.resume(false) })
        }

    /**
     * Any failure, including timeout, yields false so the polling loop can try again.
     */
    internal suspend fun confirmDeviceOnline(): Boolean =
        suspendCoroutine { continuation ->
            setup!!.confirmDeviceConnected(20,
                device.dsn,
                setupToken,
                Response.Listener { _ -> continuation.resume(true) },
                ErrorListener { _ -> continuation.resume(false) })
        }


    /**
     * Resumes at once when there is no setup or exitSetup returns null; otherwise it waits for
     * either callback, and both end normally.
     */
    internal suspend fun exitSetup(): Unit =
        suspendCoroutine { continuation ->
            if (setup == null || setup!!.exitSetup(
                    Response.Listener { _ -> continuation.resume(Unit) },
                    ErrorListener { _ -> continuation.resume(Unit) }) == null) {
                continuation.resume(Unit)
            }
        }


    override suspend fun deviceIsAlreadyRegistered(): Boolean {
        // Matches the current device's dsn against the account's device list.
        return AylaDeviceManagerUtil.getDeviceList().any { it.dsn == this.device.dsn }
    }

    override suspend fun registerDevice(): AylaDevice =

        suspendCoroutine { continuation ->
            AylaDeviceRegistrationUtil.setup()
            // Only ButtonPush is kept; any other value, including null, registers as APMode.
            val regType: AylaDevice.RegistrationType =
                if (this.device.registrationType == AylaDevice.RegistrationType.ButtonPush) AylaDevice.RegistrationType.ButtonPush else AylaDevice.RegistrationType.APMode

            val candidate = AylaRegistrationCandidate()
            candidate.dsn = device.dsn
            candidate.registrationType = regType
            candidate.setupToken = setupToken
            AylaDeviceRegistrationUtil.getRegistration().registerCandidate(candidate,
                Response.Listener { device ->
                    getSharedPreference(null)?.edit()?.remove(PAIRING_DEVICE)?.apply()
                    continuation.resume(device)
                },
                ErrorListener { error ->
                    continuation.resumeWithException(Exception(AylaErrorUtil.aylaErrorToJSON(error)))
                })
        }


    override fun devicesAreOnSameNetwork(context: Context): Boolean {
        val currentSSID = TorsavioWiFiSetup.getCurrentSsid(context)
        // Case-insensitive comparison; throws if no access point was chosen.
        return currentSSID.equals(accessPoint!!.ssid, true)
    }

    override fun isConnectedToModule(context: Context): Boolean {
        // Unlike the filter in findModules, this check ignores letter case.
        val currentSSID = TorsavioWiFiSetup.getCurrentSsid(context)
        // SSIDFilter is a scan regex that matches every SSID; module SSIDs hold "torsavio-".
        return currentSSID.contains("torsavio-", true)
    }

    /**
     * Appends eight values from nextInt(9), each 0 to 8, so the digit 9 never appears. If the
     * SHA1PRNG algorithm is missing, the stack trace is printed and the digits appended so far are
     * returned.
     */
    private fun makeSetupToken(): String {
        val setupToken = StringBuilder()

        try {
            val random = SecureRandom.getInstance("SHA1PRNG")
            for (i in 0..7) {
                setupToken.append(random.nextInt(9))
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return setupToken.toString()
    }

    companion object {
        const val PAIRING_SHARED_PREF: String = "ModulePairingSharedPrefs"
        /**
         * Key under which the in-progress TorsavioModule JSON is stored.
         */
        const val PAIRING_DEVICE = "ModuleInprogress"

        /**
         * Shared by all instances to serialize and parse the saved TorsavioModule.
         */
        private val gson = Gson()
    }
}
