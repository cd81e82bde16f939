// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.setup;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.StandInCloud;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Wi-Fi setup of a new module, on the stand-in's phone, modules and home networks: the phone scans,
 * joins a module's access point, asks the module which networks it sees, goes back to its own
 * network and asks the cloud whether the module came online with the setup token. The module's
 * LAN API (wifi_connect.json and the rest) is not here: the app calls it over HTTP at the setup
 * device's LAN address.
 */
public class AylaSetup {

    public enum WifiSecurityType {
        NONE,
        WEP,
        WPA,
        WPA2
    }

    /**
     * The stand-in's phone and modules do not depend on the context or the session: registration
     * goes through the device manager's AylaRegistration.
     */
    public AylaSetup(Context context, AylaSessionManager sessionManager) {
    }

    /**
     * Kept but never used for the LAN address: the setup device's address comes from the
     * stand-in's setting (see StandInCloud).
     */
    public void setSetupDeviceIp(String ip) {
        StandInCloud.get().setSetupDeviceIp(ip);
    }

    /**
     * The networks the phone sees (home networks and modules whose access point is on) whose SSID
     * contains a match of the regex.
     */
    public void scanAPsWithRegex(int timeoutSeconds, final String regex,
                                 Response.Listener<ScanResult[]> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<ScanResult[]>() {
            @Override
            public ScanResult[] run() {
                Pattern pattern = Pattern.compile(regex);
                List<ScanResult> found = new ArrayList<>();
                for (ScanResult result : StandInCloud.get().phoneScan()) {
                    if (pattern.matcher(result.SSID).find()) {
                        found.add(result);
                    }
                }
                return found.toArray(new ScanResult[0]);
            }
        }, listener, errorListener);
    }

    /**
     * Joins the phone to the module's open access point and answers the module.
     */
    public void connectToNewDevice(final String ssid, String password, WifiSecurityType securityType, int timeoutSeconds,
                                   Response.Listener<AylaSetupDevice> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaSetupDevice>() {
            @Override
            public AylaSetupDevice run() throws AylaError {
                return StandInCloud.get().connectPhoneToModule(ssid);
            }
        }, listener, errorListener);
    }

    public void startDeviceScanForAccessPoints(Response.Listener<AylaAPIRequest.EmptyResponse> listener,
                                               ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() throws AylaError {
                // Fails unless the phone is joined to a module.
                StandInCloud.get().moduleAccessPoints();
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }

    /**
     * The networks the module the phone is joined to sees.
     */
    public void fetchDeviceAccessPoints(Response.Listener<AylaWifiScanResults> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaWifiScanResults>() {
            @Override
            public AylaWifiScanResults run() throws AylaError {
                return scanResults(StandInCloud.get().moduleAccessPoints());
            }
        }, listener, errorListener);
    }

    /**
     * As fetchDeviceAccessPoints, leaving out the networks whose SSID contains a match of the
     * regex (other modules).
     */
    public void fetchDeviceAPsWithRegex(final String regex, Response.Listener<AylaWifiScanResults> listener,
                                        ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaWifiScanResults>() {
            @Override
            public AylaWifiScanResults run() throws AylaError {
                Pattern pattern = Pattern.compile(regex);
                List<AylaWifiScanResults.Result> kept = new ArrayList<>();
                for (AylaWifiScanResults.Result result : StandInCloud.get().moduleAccessPoints()) {
                    if (!pattern.matcher(result.ssid).find()) {
                        kept.add(result);
                    }
                }
                return scanResults(kept);
            }
        }, listener, errorListener);
    }

    /**
     * The phone leaves the module's access point for its own network.
     */
    public void reconnectToOriginalNetwork(int timeoutSeconds, Response.Listener<AylaAPIRequest.EmptyResponse> listener,
                                           ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() {
                StandInCloud.get().reconnectPhone();
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }

    /**
     * Asks the cloud, from the phone's own network, whether the module with that DSN came online
     * with this setup token.
     */
    public void confirmDeviceConnected(int timeoutSeconds, final String dsn, final String setupToken,
                                       Response.Listener<AylaSetupDevice> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaSetupDevice>() {
            @Override
            public AylaSetupDevice run() throws AylaError {
                return StandInCloud.get().confirmModule(dsn, setupToken);
            }
        }, listener, errorListener);
    }

    /**
     * Ends the setup: the phone leaves any module's access point.
     */
    public AylaAPIRequest exitSetup(Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        reconnectToOriginalNetwork(0, listener, errorListener);
        return new AylaAPIRequest();
    }

    private static AylaWifiScanResults scanResults(List<AylaWifiScanResults.Result> results) {
        AylaWifiScanResults scanResults = new AylaWifiScanResults();
        scanResults.results = results.toArray(new AylaWifiScanResults.Result[0]);
        return scanResults;
    }
}
