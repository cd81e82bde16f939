/*
 * Static helpers that move a device module off its own access point and onto a home network, and
 * read or change the phone's Wi-Fi state. connectDeviceToService posts the home network
 * credentials to the module over plain HTTP. On success it chains into getDets, so the caller's
 * listener receives the module's AylaWifiStatus; disconnectAPMode sends the stop request. Each of
 * the three HTTP helpers builds a Retrofit instance on the one shared OkHttpClient and reports
 * failures through an Exception listener. The remaining methods read the current connection and
 * SSID, wait for scan results, or remove a saved network.
 */
package com.torsavio.ayla.devices.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.setup.AylaWifiStatus;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.torsavio.ayla.entites.WiFiRegistrationService;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.EntityCallback;
import com.torsavio.util.error.ErrorBody;
import com.torsavio.util.error.ErrorException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static helpers for moving a Torsavio module from its own access point onto a home network. They
 * reach the module over plain HTTP at its IP and read Android's Wi-Fi state.
 */
public class TorsavioWiFiSetup {
    /**
     * Shared by every Retrofit instance built here through getClient, so the 20-second connect and
     * read limits apply to all module calls; the Stetho network interceptor lets the HTTP traffic
     * be inspected while debugging.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addNetworkInterceptor(new StethoInterceptor())
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build();

    /**
     * Sends ssid, password and authType, plus a fixed fourth argument, to the module at ip. Errors
     * from this request or from the follow-up status read both go to err. callback fires only
     * after getDets has returned, so the caller sees the outcome of two sequential requests.
     */
    public static void connectDeviceToService(final String ip,String ssid, String password, String authType, final Response.Listener<AylaWifiStatus> callback, final Response.Listener<Exception> err){
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClient())
                .baseUrl("http://"+ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WiFiRegistrationService apiInterface = retrofit.create(WiFiRegistrationService.class);
        apiInterface.setWiFiData(ssid, password, authType,"0.000000,0.000000")
                .enqueue(new EntityCallback<Void>() {
                    @Override
                    public void onResponseSuccessful(Call<Void> call, retrofit2.Response<Void> response) {
                        // Setting the credentials returns no body, so the status is read with a
                        // second request to the same ip and handed on to callback.
                        getDets(ip,callback,err);
                    }

                    @Override
                    public void onResponseError(Call<Void> call, retrofit2.Response<Void> response, ErrorBody errorBody) {
                        // A non-success HTTP reply is wrapped in an ErrorException carrying the
                        // parsed error body.
                        ErrorException ee = new ErrorException(errorBody);
                        err.onResponse(ee);
                    }

                    @Override
                    public void onFail(Call<Void> call, Throwable t) {
                        // Transport failures such as timeouts or an unreachable host have no body,
                        // so only the throwable's message is kept, inside an AylaError.
                        err.onResponse(new AylaError(AylaError.ErrorType.AylaError,t.getMessage()));
                    }

                    @Override
                    public void onAlways(Call<Void> call) {

                    }
                });
    }

    /**
     * Reads the module's Wi-Fi status, which Gson maps from JSON onto AylaWifiStatus; it is also
     * the second step of connectDeviceToService.
     */
    public static void getDets(String ip, final Response.Listener<AylaWifiStatus> callback, final Response.Listener<Exception> err){
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClient())
                .baseUrl("http://"+ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WiFiRegistrationService apiInterface = retrofit.create(WiFiRegistrationService.class);
        apiInterface.getWifiDets()
                .enqueue(new EntityCallback<AylaWifiStatus>() {
                    @Override
                    public void onResponseSuccessful(Call<AylaWifiStatus> call, retrofit2.Response<AylaWifiStatus> response) {
                        // The deserialized body is passed through as is.
                        callback.onResponse(response.body());
                    }

                    @Override
                    public void onResponseError(Call<AylaWifiStatus> call, retrofit2.Response<AylaWifiStatus> response, ErrorBody errorBody) {
                        ErrorException ee = new ErrorException(errorBody);
                        err.onResponse(ee);
                    }

                    @Override
                    public void onFail(Call<AylaWifiStatus> call, Throwable t) {
                        err.onResponse( new AylaError(AylaError.ErrorType.AylaError,t.getMessage()));
                    }

                    @Override
                    public void onAlways(Call<AylaWifiStatus> call) {

                    }
                });
    }

    /**
     * Asks the module to stop its Wi-Fi access point. Success carries no data, so callback is
     * invoked with null rather than an EmptyResponse instance.
     */
    public static void disconnectAPMode(String ip, final Response.Listener<AylaAPIRequest.EmptyResponse> callback, final Response.Listener<Exception> err){
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClient())
                .baseUrl("http://"+ip)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WiFiRegistrationService apiInterface = retrofit.create(WiFiRegistrationService.class);
        apiInterface.stopWiFi()
                .enqueue(new EntityCallback<Void>() {
                    @Override
                    public void onResponseSuccessful(Call<Void> call, retrofit2.Response<Void> response) {
                        callback.onResponse(null);
                    }

                    @Override
                    public void onResponseError(Call<Void> call, retrofit2.Response<Void> response, ErrorBody errorBody) {
                        ErrorException ee = new ErrorException(errorBody);
                        err.onResponse(ee);                    }

                    @Override
                    public void onFail(Call<Void> call, Throwable t) {
                        err.onResponse( new AylaError(AylaError.ErrorType.AylaError,t.getMessage()));
                    }

                    @Override
                    public void onAlways(Call<Void> call) {

                    }
                });
    }

    /**
     * Returns the Wi-Fi connection info whenever the active network reports connected, without
     * checking that the active network is Wi-Fi. A null context, no active network, a disconnected
     * network or any exception all yield null.
     */
    public static WifiInfo getNetwork(Context cntxt) {
        if (cntxt == null)
            return null;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) cntxt.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info == null) return null;
            if (info.isConnected()) {
                WifiManager wifiManager = (WifiManager) cntxt.getSystemService(Context.WIFI_SERVICE);
                return wifiManager.getConnectionInfo();
            }
        } catch (Exception ex) {
            // Any exception is logged here and falls through to the null return below.
            Log.e("RINNA", "getCurrentSsid: " + ex.toString());
        }
        return null;
    }

    /**
     * Applies the same connectivity checks as getNetwork, then strips the surrounding quotes, so a
     * reported SSID of "Home" becomes Home. Returns null when not connected, when the reported
     * SSID is blank, or on any exception.
     */
    public static String getCurrentSsid(Context cntxt) {
        String ssid = null;
        if (cntxt == null)
            return null;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) cntxt.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info == null) return null;
            if (info.isConnected()) {
                WifiManager wifiManager = (WifiManager) cntxt.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && !wifiInfo.getSSID().trim().isEmpty()) {
                    // android returns us the ssid in quotes
                    ssid = wifiInfo.getSSID();
                    // Drops exactly the first and last characters; it expects the quotes to be
                    // present.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
            }
        } catch (Exception ex) {
            Log.e("RINNA", "getCurrentSsid: " + ex.toString());
            return null;
        }
        return ssid;
    }

    /**
     * Turns Wi-Fi on if it is off, then waits for the scan-results broadcast; it does not start a
     * scan itself. The receiver unregisters itself after the first result.
     */
    public static void getScanResult(Context cntxt,ApiResult<List<ScanResult>> apiResult){
        final WifiManager wifi = (WifiManager) cntxt.getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            Toast.makeText(cntxt, "wifi is disabled..making it enabled", Toast.LENGTH_LONG).show();
            wifi.setWifiEnabled(true);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the callback one-shot, so later scan broadcasts do not
                // reach apiResult again.
                cntxt.unregisterReceiver(this);
                // onAlways runs before onResult, the same order the property helpers use.
                apiResult.onAlways();
                List<ScanResult> results = wifi.getScanResults();
                apiResult.onResult(results);
            }
        };
        // The receiver stays registered until the first SCAN_RESULTS_AVAILABLE_ACTION broadcast
        // arrives; until then apiResult is not called.
        cntxt.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /**
     * Acts only when the current SSID contains "torsavio-". The quotes Android adds do not affect
     * contains. It then removes that saved network and disconnects.
     */
    public static void disconnectFromTorsavioModule(Context context){
        // getNetwork supplies the network id used for removal; null means no connected network.
        WifiInfo info = getNetwork(context);
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(info!=null && info.getSSID()!=null && info.getSSID().contains("torsavio-")){
            if(wifiManager !=null) {
                // Removing the saved configuration before disconnecting keeps the system from
                // automatically rejoining the module's network.
                wifiManager.removeNetwork(info.getNetworkId());
                wifiManager.disconnect();
            }
        }
    }

    /**
     * Single accessor for the shared client, so every Retrofit builder here uses the same
     * instance.
     */
    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Returns true only when the active network is connected and is a mobile data network; a
     * connected Wi-Fi network gives false.
     */
    public static boolean hasInternet(Context context){
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // mobile data network
        return  conMan.getActiveNetworkInfo() != null && conMan.getActiveNetworkInfo().isConnected() && conMan.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * A saved network matches when its quoted SSID equals the result's and its BSSID, if saved,
     * is equal too. The first match is removed and Wi-Fi disconnects.
     */
    public static void forgetSSID(Context context, ScanResult result){
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> list = wifi.getConfiguredNetworks();
        for( WifiConfiguration i : list ) {
            // Example: for a scan SSID of Home the comparison string is "Home", which matches a
            // saved entry with that SSID whose BSSID is null or equal to the scan's BSSID.
            if(("\"" + result.SSID + "\"").equals(i.SSID) && (i.BSSID == null || i.BSSID.equals(result.BSSID))) {
                wifi.removeNetwork(i.networkId);
                wifi.disconnect();
                // Stops after the first match, so at most one saved network is removed per call.
                break;
            }

        }
    }
}
