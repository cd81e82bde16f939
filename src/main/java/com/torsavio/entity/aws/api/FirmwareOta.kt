/*
 * Declares Retrofit Calls to request a firmware update and fetch the latest OTA version.
 */
package com.torsavio.entity.aws.api

import com.torsavio.entity.aws.models.request.FirmwareOtaRequestModel
import com.torsavio.entity.aws.models.response.FirmwareOtaModel
import com.torsavio.entity.aws.models.response.FirmwareOtaUpdateResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FirmwareOta {

    /**
     * Without a leading slash Retrofit appends this to the base URL's path instead of the host
     * root.
     */
    @POST("ota/requestOta")
    fun requestFirmwareUpdate(
        @Body firmwareOtaRequest: FirmwareOtaRequestModel
    ): Call<FirmwareOtaUpdateResponse>

    @GET("/ota/latest")
    fun getLatestOtaVersion(
    ): Call<FirmwareOtaModel>
}
