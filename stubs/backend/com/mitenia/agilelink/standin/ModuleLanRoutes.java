/*
 * Stand-in for the Wi-Fi module's LAN HTTP API (TorsavioWiFiSetup / WiFiRegistrationService), for
 * runs and tests only: wifi_status.json, wifi_connect.json and wifi_stop_ap.json, answered from the
 * SDK stand-in's setup module.
 */
package com.mitenia.agilelink.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenia.aylasdk.StandInCloud;
import com.mitenia.aylasdk.setup.AylaWifiStatus;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

final class ModuleLanRoutes extends Dispatcher {

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath().replaceAll("/+", "/");
        String m = r.getMethod();
        try {
            if ("GET".equals(m) && path.equals("/wifi_status.json")) {
                AylaWifiStatus status = StandInCloud.get().moduleWifiStatus();
                if (status == null) return unreachable();
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(new Gson().toJson(status));
            }
            if ("POST".equals(m) && path.equals("/wifi_connect.json")) {
                String ssid = url.queryParameter("ssid");
                if (ssid == null || ssid.isEmpty()) return error(400, 400, "ssid is required");
                int code = StandInCloud.get().moduleConnect(ssid, url.queryParameter("key"),
                        url.queryParameter("setup_token"));
                if (code == StandInCloud.MODULE_NOT_REACHABLE) return unreachable();
                if (code != StandInCloud.MODULE_CONNECTED) {
                    return error(400, code, "The module could not join " + ssid + " (error " + code + ")");
                }
                return new MockResponse().setResponseCode(204);
            }
            if ("PUT".equals(m) && path.equals("/wifi_stop_ap.json")) {
                StandInCloud.get().moduleStopAp();
                return new MockResponse().setResponseCode(204);
            }
            return error(404, 404, "No route for " + m + " " + path);
        } catch (RuntimeException e) {
            return error(500, 500, "Module error: " + e);
        }
    }

    /** No module answers at this address (the phone is joined to none): the connection drops. */
    private static MockResponse unreachable() {
        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
    }

    /** The module's error body: {"error": code, "msg": text}. */
    private static MockResponse error(int status, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("msg", message);
        return BackendRoutes.json(status, o);
    }
}
