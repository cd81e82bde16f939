// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.setup;

import com.google.gson.annotations.SerializedName;

/**
 * A module's wifi_status.json (Gson).
 */
public class AylaWifiStatus {
    @SerializedName("dsn")
    public String dsn;
    @SerializedName("mac")
    public String mac;
    /**
     * The home network the module joined; null before it joined one.
     */
    @SerializedName("connected_ssid")
    public String connectedSsid;
    /**
     * "up" once the module has joined a home network, else "down".
     */
    @SerializedName("state")
    public String state;
}
