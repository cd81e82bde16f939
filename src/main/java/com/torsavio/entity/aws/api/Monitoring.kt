/*
 * Declares the Retrofit calls for monitored units and customers, per-unit diagnostics mode, device
 * properties and error history, plus a newsletter signup; every call returns a Deferred to await.
 * Diagnostics and error endpoints are keyed by a unit id placed into the path.
 */
package com.torsavio.entity.aws.api

import com.torsavio.entity.aws.models.request.SignUpForNewsLetterModel
import com.torsavio.entity.aws.models.response.DevicePropertyModel
import com.torsavio.entity.aws.models.response.MonitoredCustomerModel
import com.torsavio.entity.aws.models.response.MonitoringOverviewModel
import com.torsavio.entity.aws.models.response.MonitoringUnitsModel
import com.torsavio.entity.aws.models.response.TorsavioErrorHistroyModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface Monitoring {

    @GET("/monitoring/users/all")
    fun lookupMonitoredUnits(

    ): Deferred<MonitoringUnitsModel>

    @GET("/monitoring/users/{customerId}")
    fun lookupMonitoredCustomer(
        @Path("customerId") customerId: String
    ): Deferred<MonitoredCustomerModel>

    /**
     * Posts to an /account path despite sitting among the monitoring calls.
     */
    @POST("/account/email")
    fun signupForEmailNewsLetter(
        @Body email: SignUpForNewsLetterModel
    ): Deferred<Boolean>

    /**
     * Shares its path with enableUnitMonitoringMode: GET reads the mode, POST switches it on.
     */
    @GET("/monitoring/diagnostics/{unitId}")
    fun checkIfUnitMonitoringModeIsDisabled(
        @Path("unitId") unitId: String
    ): Deferred<Boolean>


    @POST("/monitoring/diagnostics/{unitId}")
    fun enableUnitMonitoringMode(
        @Path("unitId") unitId: String
    ): Deferred<Boolean>

    @GET("/monitoring/diagnostics/{unitId}/properties")
    fun lookupUnitProperties(
        @Path("unitId") unitId: String
    ): Deferred<Array<DevicePropertyModel>>

    /**
     * Returns every error entry for the unit; lookupErrorHistoryGroup narrows it to one group.
     */
    @GET("/monitoring/errors/{unitId}")
    fun lookupErrorHistory(
        @Path("unitId") unitId: String
    ): Deferred<Array<TorsavioErrorHistroyModel>>

    @GET("/monitoring/errors/{unitId}/{errorGroupId}")
    fun lookupErrorHistoryGroup(
        @Path("unitId") unitId: String,
        @Path("errorGroupId") errorGroupId: String
    ): Deferred<Array<TorsavioErrorHistroyModel>>

    /**
     * Takes no unit id and returns an overview model rather than an array.
     */
    @GET("/monitoring/errors")
    fun getErrorCount(

    ): Deferred<MonitoringOverviewModel>
}
