/*
 * Runs a Wi-Fi provisioning flow for a new module through one lazily created instance, whose
 * static methods forward to private methods that share the AylaSetup session, the connected setup
 * device, the setup token, the chosen SSID and the current state. Callers start a session, scan
 * from the phone for module access points, and connect to one; that connect call goes on to have
 * the module scan and returns the networks it sees. Handing the module a home network then chains
 * on its own: disable the module's AP, reconnect the phone, confirm the device with the cloud.
 * Each ApiResult gets onAlways before onResult or onError.
 */
package com.torsavio.ayla.devices.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.setup.AylaSetup;
import com.mitenia.aylasdk.setup.AylaSetupDevice;
import com.mitenia.aylasdk.setup.AylaWifiScanResults;
import com.mitenia.aylasdk.setup.AylaWifiStatus;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.error.AylaErrorUtil;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AylaDeviceSetupUtil {
    /**
     * Delay in milliseconds for the watchdog in connectToModuleAPInternal. If neither the SDK's
     * success nor its error callback has arrived 35 s after the attempt starts, the caller gets
     * the FACTORY_RESET message.
     */
    private static final int sInterval = 35000;

    /**
     * Called on every state set through updateState, including the EXITING and READY states set
     * when exiting and when starting a session.
     */
    public interface DeviceSetupStateChangedListener {
        void onChanged(DeviceSetupState state);
    }

    /**
     * Error text the watchdog sends when connecting to a module's AP runs past sInterval.
     */
    public static String FACTORY_RESET = "Setup Failed, Attempt Factory Reset.";
    private DeviceSetupState setupState = DeviceSetupState.READY;
    /**
     * Null until the first setupNewSession. Every step after startNewDeviceSetup dereferences it,
     * so that call must come first.
     */
    private AylaSetup setup;
    /**
     * Set only by a successful connectToModuleAP. connectModuleToHomesAP, disconnectFromModuleAP
     * and confirmDeviceOnSameAP read its LAN IP or DSN, so that step must succeed before them.
     */
    private AylaSetupDevice device;
    /**
     * Made fresh for each session. It is sent to the module with the home network credentials and
     * used again when confirming the device, so both steps see the same value.
     */
    private String setupToken;
    /**
     * Held weakly so this long-lived instance does not keep a listener alive. It starts empty, so
     * updateState notifies nobody before the first session.
     */
    private WeakReference<DeviceSetupStateChangedListener> refChangedListener = new WeakReference<>(null);
    /**
     * Makes sure only the first of the watchdog, the success listener and the error listener
     * answers a connect attempt. The other two then see true and do nothing.
     */
    private boolean didCancelConnectToModuleAttempt = false;
    /**
     * Home network SSID chosen in connectModuleToHomesAP. It is cleared for each session and
     * exposed through getSSID.
     */
    private String ssid;
    private static AylaDeviceSetupUtil aylaDeviceSetupUtil;
    /**
     * Passed as the timeout to the phone scan, the phone reconnection and the cloud confirmation.
     */
    private static final int TIMEOUT_SECONDS = 20;
    /**
     * Retry limit for confirmDeviceOnSameAP. retryCount values 0 through 8 are each tried, so
     * there are up to nine confirmation attempts before the error is reported.
     */
    private static int sMaxRetryCount = 8;
    /**
     * Kept in a field so the success and error listeners can remove the same Runnable that was
     * posted.
     */
    private Runnable errorCallback;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that loads this
     * class.
     */
    private static Handler sHandler = new Handler();


    /**
     * Every static entry point goes through here, so all calls share one instance's state. There
     * is no locking.
     */
    private static AylaDeviceSetupUtil getAylaDeviceSetupUtil(){
        if(aylaDeviceSetupUtil == null){
            aylaDeviceSetupUtil = new AylaDeviceSetupUtil();
            aylaDeviceSetupUtil.setupState = DeviceSetupState.READY;
        }
        return aylaDeviceSetupUtil;
    }

    public static void startNewDeviceSetup(Context context, DeviceSetupStateChangedListener listener, ApiResult result) throws AylaError {
        getAylaDeviceSetupUtil().startNewDeviceSetupInternal(context, listener, result);
    }

    public static void startScanningForTorsavioModuleAP(ApiResult<ScanResult[]> apiResult){
        getAylaDeviceSetupUtil().startScanningForTorsavioModuleAPInternal(apiResult);
    }

    public static void connectToModuleAP(ScanResult result, ApiResult<AylaWifiScanResults.Result[]> apiResult){
        getAylaDeviceSetupUtil().connectToModuleAPInternal(result, apiResult);
    }

    public static void startModuleScanForAccessPoints(ApiResult<AylaWifiScanResults.Result[]> apiResult){
        getAylaDeviceSetupUtil().startModuleScanForAccessPointsInternal(apiResult);
    }

    public static void connectModuleToHomesAP(AylaWifiScanResults.Result result, String pass, ApiResult<Void> apiResult){
        getAylaDeviceSetupUtil().connectModuleToHomesAPInternal(result, pass, apiResult);
    }

    public static void exitSetup(ApiResult apiResult){
        getAylaDeviceSetupUtil().exitSetupInternal(apiResult);
    }

    public static DeviceSetupState getDeviceState(){
        return getAylaDeviceSetupUtil().getDeviceStateInternal();
    }

    public static AylaDevice getDevice(){
        return getAylaDeviceSetupUtil().getDeviceInternal();
    }

    /**
     * Sets READY and notifies the listener without touching the session, device, token or SSID.
     */
    public static void setToOnReady(){
        getAylaDeviceSetupUtil().updateState(DeviceSetupState.READY);
    }

    public static String getSetupToken(){
        return getAylaDeviceSetupUtil().setupToken;
    }

    public static String getSSID(){
        return getAylaDeviceSetupUtil().ssid;
    }

    /**
     * If a session exists, it is exited first and the new one is started from onAlways. The new
     * session therefore begins whether the exit succeeded or failed, and the exit's own result and
     * error are ignored.
     */
    private void startNewDeviceSetupInternal(final Context context, final DeviceSetupStateChangedListener changedListener, final ApiResult result) throws AylaError {
        if (setup != null) {
            exitSetup(new ApiResult() {
                @Override
                public void onResult(Object value) {}

                @Override
                public void onAlways() {
                    setupNewSession(context, changedListener, result);
                }

                @Override
                public void onError(ErrorMessage errorMessage) {}
            });
        } else {
            setupNewSession(context, changedListener, result);
        }
    }

    private void setupNewSession(Context context, DeviceSetupStateChangedListener listener, ApiResult result){
        try {
            // Runs before the new listener is stored. The previous session's listener, if still
            // alive, is the one told about READY.
            updateState(DeviceSetupState.READY);
            AylaSessionManager sessionManager = AylaUtil.getSession();
            setup = new AylaSetup(context, sessionManager);
            setupToken = makeSetupToken();
            ssid = null;
            refChangedListener = new WeakReference<>(listener);
            didCancelConnectToModuleAttempt = false;
            result.onAlways();
            result.onResult(null);
        }catch (Exception con){
            updateState(DeviceSetupState.READY);
            result.onAlways();
            result.onError(new ErrorMessage("Could Not Start Session"));
        }
    }

    /**
     * On success the state moves to FOUND_BROADCASTING_MODULES. On error it is left at
     * CHECKING_FOR_BROADCASTING_MODULES.
     */
    private void startScanningForTorsavioModuleAPInternal(final ApiResult<ScanResult[]> apiResult) {
        updateState(DeviceSetupState.CHECKING_FOR_BROADCASTING_MODULES);
        didCancelConnectToModuleAttempt = false;
        // Phone-side scan for access points matching "torsavio", with a TIMEOUT_SECONDS limit.
        setup.scanAPsWithRegex(TIMEOUT_SECONDS, "torsavio", new Response.Listener<ScanResult[]>() {
            @Override
            public void onResponse(ScanResult[] scanResults) {
                updateState(DeviceSetupState.FOUND_BROADCASTING_MODULES);
                apiResult.onAlways();
                apiResult.onResult(scanResults);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError aylaError) {
                apiResult.onAlways();
                apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
            }
        });
    }

    /**
     * Connects the phone to the module's open AP, with security NONE and an SDK timeout of 30,
     * while the 35 s watchdog runs. On success the device is stored, given the device manager and
     * allowed LAN mode, and the same apiResult is passed to the module scan. The caller's result
     * therefore arrives as the module's AP list, not when the connection is made.
     */
    private void connectToModuleAPInternal(ScanResult result, final ApiResult<AylaWifiScanResults.Result[]> apiResult){
        updateState(DeviceSetupState.CONNECTING_TO_MODULE);
        didCancelConnectToModuleAttempt = false;
        // Built for each attempt, so the watchdog answers this attempt's apiResult.
        errorCallback = new Runnable() {
            @Override
            public void run() {
                if (!didCancelConnectToModuleAttempt){
                    didCancelConnectToModuleAttempt = true;
                    apiResult.onAlways();
                    apiResult.onError(new ErrorMessage(AylaDeviceSetupUtil.FACTORY_RESET));
                }
            }
        };
        sHandler.postDelayed(errorCallback, sInterval);
        setup.connectToNewDevice(result.SSID, null, AylaSetup.WifiSecurityType.NONE, 30, new Response.Listener<AylaSetupDevice>() {
            @Override
            public void onResponse(AylaSetupDevice setupDevice) {
                if (!didCancelConnectToModuleAttempt){
                    sHandler.removeCallbacks(errorCallback);
                    didCancelConnectToModuleAttempt = true;
                    AylaDeviceSetupUtil.this.device = setupDevice;
                    device.setDeviceManager(AylaDeviceManagerUtil.getDeviceManager());
                    device.setLanModePermitted(true);
                    updateState(DeviceSetupState.CONNECTED_TO_MODULE);
                    // Goes through the static entry point, which reaches this same instance.
                    startModuleScanForAccessPoints(apiResult);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError aylaError) {
                if (!didCancelConnectToModuleAttempt){
                    didCancelConnectToModuleAttempt = true;
                    sHandler.removeCallbacks(errorCallback);
                    apiResult.onAlways();
                    apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
                }
            }
        });

    }

    /**
     * Works in two steps: ask the module to scan, then on success fetch its results. If the first
     * step fails, the error is reported without fetching.
     */
    private void startModuleScanForAccessPointsInternal(final ApiResult<AylaWifiScanResults.Result[]> apiResult){
        updateState(DeviceSetupState.REQUEST_AP_AVAILABLE_TO_MODULE);
        setup.startDeviceScanForAccessPoints(new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse emptyResponse) {
                fetchModuleAccessPoints(apiResult);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError aylaError) {
                apiResult.onAlways();
                apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
            }
        });
    }

    private void fetchModuleAccessPoints(final ApiResult<AylaWifiScanResults.Result[]> apiResult){
        // Module-side list is filtered with the regex "torsavio-".
        setup.fetchDeviceAPsWithRegex("torsavio-", new Response.Listener<AylaWifiScanResults>() {
            @Override
            public void onResponse(AylaWifiScanResults wifiScanResults) {
                updateState(DeviceSetupState.RESOLVED_AP_AVAILABLE_TO_MODULE);
                apiResult.onAlways();
                apiResult.onResult(wifiScanResults.results);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError aylaError) {
                apiResult.onAlways();
                apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
            }
        });
    }

    /**
     * The SSID is stored before sending, so getSSID returns it even if the send fails. Errors come
     * back as a plain Exception whose message becomes the ErrorMessage.
     */
    private void connectModuleToHomesAPInternal(AylaWifiScanResults.Result result, String pass, final ApiResult<Void> apiResult){
        ssid = result.ssid;
        updateState(DeviceSetupState.CONNECTING_MODULE_TO_SELECTED_AP);
        TorsavioWiFiSetup.connectDeviceToService(device.getLanIp(), result.ssid, pass, setupToken,
                new Response.Listener<AylaWifiStatus>() {
                    @Override
                    public void onResponse(AylaWifiStatus wifiStatus) {
                        updateState(DeviceSetupState.CONNECTED_MODULE_TO_SELECTED_AP);
                        // Success here does not answer apiResult. It continues the chain that ends
                        // in confirmDeviceOnSameAP.
                        disconnectFromModuleAP(apiResult);
                    }
                }, new Response.Listener<Exception>() {
                    @Override
                    public void onResponse(Exception exception) {
                        apiResult.onAlways();
                        apiResult.onError(new ErrorMessage(exception.getMessage()));
                    }
                }
        );
    }

    private void disconnectFromModuleAP(final ApiResult<Void> apiResult){
        updateState(DeviceSetupState.ATTEMPTING_TO_DISABLE_MODULE_AP_BROADCAST);
        // Asks the module at its LAN IP to stop broadcasting its AP. On success, phone
        // reconnection starts with retryCount 0.
        TorsavioWiFiSetup.disconnectAPMode(device.getLanIp(),
                new Response.Listener<AylaAPIRequest.EmptyResponse>() {
                    @Override
                    public void onResponse(AylaAPIRequest.EmptyResponse emptyResponse) {
                        updateState(DeviceSetupState.DISABLED_MODULE_AP_BROADCAST);
                        connectPhoneToOriginalAP(apiResult, 0);
                    }
                }, new Response.Listener<Exception>() {
                    @Override
                    public void onResponse(Exception exception) {
                        apiResult.onAlways();
                        apiResult.onError(new ErrorMessage(exception.getMessage()));
                    }
                }
        );
    }

    /**
     * retryCount starts at 0. Failures at 0 and 1 retry, and failure at 2 moves on to
     * confirmDeviceOnSameAP anyway, so there are at most three attempts.
     */
    private void connectPhoneToOriginalAP(final ApiResult<Void> apiResult, int retryCount){
        updateState(DeviceSetupState.DISCONNECTING_PHONE_FROM_MODULE);
        setup.reconnectToOriginalNetwork(TIMEOUT_SECONDS, new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse emptyResponse) {
                updateState(DeviceSetupState.CONNECTED_PHONE_ORIGINAL_AP);
                // Confirmation starts its own count at 0, independent of this method's retries.
                confirmDeviceOnSameAP(apiResult, 0);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError aylaError) {
                if(retryCount > 1){
                    confirmDeviceOnSameAP(apiResult, 0);
                }else{
                    connectPhoneToOriginalAP(apiResult, retryCount+1);
                }
            }
        });
    }

    /**
     * Each failure calls this method again with retryCount+1 while the count is below
     * sMaxRetryCount. Trace: failures at 0 through 7 retry, and a failure at 8 sends that last
     * AylaError as JSON. Only a success calls onResult.
     */
    private void confirmDeviceOnSameAP(final ApiResult<Void> apiResult, int retryCount){
        updateState(DeviceSetupState.VERIFYING_MODULE_CONNECTION);
        setup.confirmDeviceConnected(
                TIMEOUT_SECONDS,
                device.getDsn(),
                setupToken,
                new Response.Listener<AylaSetupDevice>() {
                    @Override
                    public void onResponse(AylaSetupDevice setupDevice) {
                        updateState(DeviceSetupState.VERIFIED_MODULE_CONNECTION);
                        apiResult.onAlways();
                        apiResult.onResult(null);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError aylaError) {
                        if (retryCount < sMaxRetryCount) {
                            confirmDeviceOnSameAP(apiResult, retryCount + 1);
                        } else {
                            apiResult.onAlways();
                            apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
                        }
                    }
                }
        );
    }

    /**
     * EXITING is always set first, even when there is no session. With no setup, success is
     * answered at once. setup is not cleared here, so a later startNewDeviceSetup exits it again.
     */
    private void exitSetupInternal(final ApiResult apiResult){
        updateState(DeviceSetupState.EXITING);
        if (setup != null) {
            setup.exitSetup(new Response.Listener<AylaAPIRequest.EmptyResponse>() {
                @Override
                public void onResponse(AylaAPIRequest.EmptyResponse emptyResponse) {
                    apiResult.onAlways();
                    apiResult.onResult(null);
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError aylaError) {
                    apiResult.onAlways();
                    apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
                }
            });
        }else{
            apiResult.onAlways();
            apiResult.onResult(null);
        }
    }

    /**
     * The state is stored even when no listener is alive.
     */
    private void updateState(DeviceSetupState newState) {
        setupState = newState;
        if (refChangedListener.get() != null) {
            refChangedListener.get().onChanged(setupState);
        }
    }

    private DeviceSetupState getDeviceStateInternal() {
        return setupState;
    }

    private AylaDevice getDeviceInternal() {
        return device;
    }

    /**
     * Builds the token from eight nextInt(9) draws of SHA1PRNG, one digit each, for example
     * "40718263". If SHA1PRNG is unavailable, the exception is printed and an empty string is
     * returned.
     */
    private static String makeSetupToken() {
        StringBuilder setupTokenBuilder = new StringBuilder();
        try {
            SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < 8; i++) {
                setupTokenBuilder.append(rand.nextInt(9));
            }
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return setupTokenBuilder.toString();
    }

}
