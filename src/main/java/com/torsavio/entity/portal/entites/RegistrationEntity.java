/*
 * Declares Retrofit calls for product registration: dealer lookup by email or company id,
 * serial-number warranty checks, consumer registration with a JSON body, and registration lookups
 * by gateway DSN, by serial or by a free query map.
 */
package com.torsavio.entity.portal.entites;

import com.torsavio.entity.portal.model.DeviceRegistrationModel;
import com.torsavio.entity.portal.model.DeviceRegistrationResponseModel;
import com.torsavio.entity.portal.model.RegistrationLookupModel;
import com.torsavio.entity.portal.model.WarrantyModel;
import com.torsavio.util.models.DealerInfoModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RegistrationEntity {

    @GET("/company-profile/get-dealer")
    Call<DealerInfoModel> getDealer(@Query("email") String email);

    @GET("/company-profile/get-dealer")
    Call<DealerInfoModel> getDealer(@Query("compguid") Integer compguid);

    /**
     * Without a leading slash this path resolves under the base URL's path, while slash-prefixed
     * paths resolve from the host root; a null dsn drops the query, matching the one-argument
     * overload.
     */
    @GET("device/warranty/{serial}")
    Call<WarrantyModel> verifySerialNumber(@Path("serial") String serial,
                                           @Query("dsn") String gatewayDsn);

    @GET("device/warranty/{serial}")
    Call<WarrantyModel> verifySerialNumber(@Path("serial") String serial);


    @POST("/device/warranty/consumerregister")
    Call<DeviceRegistrationResponseModel> registerAsConsumer(@Body DeviceRegistrationModel deviceRegistrationModel);

    @GET("/product-registration/unit-registrations")
    Call<DeviceRegistrationModel[]> lookupByDeviceDsn(@Query("gateway_dsn") String gatewayDsn);

    @GET("/product-registration/unit-registrations")
    Call<DeviceRegistrationModel[]> lookupBySerialNumber(@Query("serial") String serial);

    /**
     * The entries of params are added after the fixed _format=json query.
     */
    @GET("api/v1/registrations?_format=json")
    Call<RegistrationLookupModel> unitLookup(@QueryMap Map<String, String> params);
}
