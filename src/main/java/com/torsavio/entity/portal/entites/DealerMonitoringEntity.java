/*
 * Declares Retrofit calls for linking a gateway to a dealer: looking up a dealer by email or by
 * gateway DSN, adding or removing the dealer's monitoring through form-encoded POSTs, and listing
 * a gateway's unit registrations. The add call and the registration list share one path and differ
 * only in HTTP method.
 */
package com.torsavio.entity.portal.entites;

import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.util.models.DealerInfoModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DealerMonitoringEntity {

    @GET("/company-profile/get-dealer")
    Call<DealerInfoModel> verifyDealerEmail(@Query("email") String email);

    @GET("/company-profile/get-service-provider")
    Call<DealerInfoModel> checkIfDealerExist(@Query("gateway_dsn") String deviceDsn);

    /**
     * Field values are form-encoded into the request body, and Retrofit omits a field whose value
     * is null.
     */
    @FormUrlEncoded
    @POST("/product-registration/unit-registrations")
    Call<JSONObject> addDealerMonitoring(@Field("gateway_dsn") String gatewayDsn,
                                         @Field("dealer_email") String dealerEmail);

    @FormUrlEncoded
    @POST("/product-registration/remove-service-provider-from-unit")
    Call<JSONObject> removeDealerMonitoring(@Field("gateway_dsn") String deviceDsn,
                                            @Field("dealer_email") String email);

    @GET("/product-registration/unit-registrations")
    Call<DeviceRegistrationModel[]> getDeviceRegistration(@Query("gateway_dsn") String gatewayDsn);


}
