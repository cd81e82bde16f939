/*
 * Declares Retrofit calls to look up a device's warranty registration by serial and to create one,
 * each awaited as a Deferred.
 */
package com.torsavio.entity.aws.api

import com.torsavio.entity.aws.models.request.DeviceRegistrationModel
import com.torsavio.entity.aws.models.response.DeviceWarrantyModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceRegistration {
    @GET("/device/warranty/{serial}")
    fun lookupRegistration(
        @Path("serial") serial: String
    ): Deferred<DeviceWarrantyModel>

    /**
     * The result is a bare Boolean parsed from the response body.
     */
    @POST("/device/warranty/register")
    fun createRegistration(
        @Body body: DeviceRegistrationModel
    ): Deferred<Boolean>
}
