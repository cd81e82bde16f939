/*
 * Declares Retrofit calls that assign, look up and remove a unit's monitoring dealer; the three
 * use different paths but all key on the unit id.
 */
package com.torsavio.entity.aws.api

import com.torsavio.entity.aws.models.request.AssignDealerModel
import com.torsavio.entity.aws.models.response.MonitoringDealerResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DealerMonitoring {

    /**
     * With a Void result, no body is read, so success shows only in the response status.
     */
    @POST("/monitoring/users/unit")
    fun setMonitoringDealer(
        @Body model: AssignDealerModel
    ): Call<Void>

    @GET("/account/dealer/{unitId}")
    fun getMonitoringDealer(
        @Path("unitId") unitId: String
    ): Call<MonitoringDealerResponse>

    @DELETE("/device/warranty/consumerregister/{unitId}")
    fun removeMonitoringDealer(
        @Path("unitId") unitId: String
    ): Call<Void>
}
