/*
 * Retrofit declares the device-cloud REST calls here, each keyed by a device serial string (dsn)
 * and, where needed, a property name. Each method returns a Call, and nothing is sent until it is
 * executed or enqueued. Services come from RBACEntityFactory.create, so its interceptor adds the
 * JSON and Authorization headers.
 */
package com.torsavio.entity.rbac.entities;

import com.torsavio.entity.rbac.model.AylaDatapointObject;
import com.torsavio.entity.rbac.model.AylaDatapointObjectWrapper;
import com.torsavio.entity.rbac.model.AylaDeviceObjectWrapper;
import com.torsavio.entity.rbac.model.AylaPropertyObjectWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RBACEntity
{

    /**
     * The response is expected to be a JSON array in which each element wraps its device under the
     * "device" key.
     */
    @GET("/apiv1/devices")
    Call<AylaDeviceObjectWrapper[]> getAllDevice();

    @GET("/apiv1/dsns/{dsn}/properties/{propertyName}")
    Call<AylaPropertyObjectWrapper> getProperty(@Path("dsn") String dsn, @Path("propertyName") String propertyName);

    @GET("/apiv1/dsns/{dsn}/properties")
    Call<List<AylaPropertyObjectWrapper>> getProperties(@Path("dsn") String dsn);

    /**
     * The ".json" suffix is part of the literal path, placed after the substituted dsn.
     */
    @GET("/apiv1/dsns/{dsn}.json")
    Call<AylaDeviceObjectWrapper> getDevice(@Path("dsn") String dsn);

    /**
     * Gson sends the body as {"datapoint":{"value":...}}. The reply is mapped into
     * AylaDatapointObjectWrapper.
     */
    @POST("/apiv1/dsns/{dsn}/properties/{propertyName}/datapoints")
    Call<AylaDatapointObjectWrapper> setDataPoint(@Path("dsn") String dsn, @Path("propertyName") String propertyName, @Body AylaDatapointObject data);

}
