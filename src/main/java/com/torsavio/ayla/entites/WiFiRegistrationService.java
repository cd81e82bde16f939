/*
 * Retrofit interface for three calls to a setup endpoint: reading Wi-Fi status, submitting network
 * credentials and stopping the access point.
 */
package com.torsavio.ayla.entites;

import com.mitenia.aylasdk.setup.AylaWifiStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface WiFiRegistrationService {
    @GET("wifi_status.json")
    Call<AylaWifiStatus> getWifiDets();

    /**
     * All four values are sent as URL query parameters, not in a request body.
     */
    @POST("/wifi_connect.json")
    Call<Void> setWiFiData(@Query("ssid") String ssid,
                                 @Query("key") String key,
                                 @Query("setup_token") String setupToken,
                                 @Query("location") String location);

    @PUT("wifi_stop_ap.json")
    Call<Void> stopWiFi();
}
