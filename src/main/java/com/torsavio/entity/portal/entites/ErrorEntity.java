/*
 * Declares Retrofit calls that return a unit's error history by gateway DSN or by dealer.
 */
package com.torsavio.entity.portal.entites;

import com.torsavio.util.error.ErrorHistoryModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ErrorEntity {

    @GET("/units-error/get-errors-history")
    Call<ErrorHistoryModel> getUnitErrorHistoryByDsn(@Query("gateway_dsn") String deviceDsn);

    /**
     * dealer_id is appended after the fixed hasError=1 filter.
     */
    @GET("/units-error/get-errors-history?hasError=1")
    Call<ErrorHistoryModel> getUnitErrorHistoryByDealer(@Query("dealer_id") String dealerId);
}
