// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.setup;

/**
 * The Wi-Fi networks a module sees.
 */
public class AylaWifiScanResults {

    public static class Result {
        public String ssid;
        /**
         * As the app reads it; "None" for an open network.
         */
        public String security;
        /**
         * dBm.
         */
        public int signal;
    }

    public Result[] results;
}
