/*
 * Wraps two asynchronous calls on a FirmwareOta API, one to fetch the latest firmware version and
 * one to request an update, plus two checks that compare a device version against it. The latest
 * version lives in a single shared field, so the checks only mean something after
 * retrieveLatestOtaVersion has succeeded; until then the field is 0. Each call reports to its
 * ApiResult: onResult on success, onError with a fixed message on an HTTP error or a failure, and
 * onAlways after either.
 */
package com.mitenia.agilelink.consumer.about.firmwareOta

import com.torsavio.entity.aws.api.FirmwareOta
import com.torsavio.entity.aws.models.request.FirmwareOtaRequestModel
import com.torsavio.entity.aws.models.response.FirmwareOtaModel
import com.torsavio.entity.aws.models.response.FirmwareOtaUpdateResponse
import com.torsavio.util.callback.ApiResult
import com.torsavio.util.callback.EntityCallback
import com.torsavio.util.callback.ErrorMessage
import com.torsavio.util.error.ErrorBody
import retrofit2.Call
import retrofit2.Response

object FirmwareOtaUtil {

    /**
     * Shared by every caller in the process, including FirmwareUpdateFragment; 0 means not fetched
     * yet or the response had no body.
     */
    var latestOtaVersion = 0

    fun retrieveLatestOtaVersion(entity: FirmwareOta, apiResult: ApiResult<FirmwareOtaModel>) {
        entity.getLatestOtaVersion().enqueue(object : EntityCallback<FirmwareOtaModel>() {

            override fun onResponseSuccessful(
                call: Call<FirmwareOtaModel>,
                response: Response<FirmwareOtaModel>) {
                // A null body stores 0, so later checks treat the latest version as unknown.
                latestOtaVersion = response.body()?.version ?: 0
                // The body is passed through unchanged and may be null.
                apiResult.onResult(response.body())
            }

            override fun onResponseError(
                call: Call<FirmwareOtaModel>,
                response: Response<FirmwareOtaModel>,
                errorBody: ErrorBody
            ) {
                // Details in errorBody are dropped; the caller only gets this fixed text.
                apiResult.onError(ErrorMessage("Error getting latest OTA version"))
            }

            override fun onFail(call: Call<FirmwareOtaModel>, t: Throwable) {
                apiResult.onError(ErrorMessage("Error getting latest OTA version"))

            }

            override fun onAlways(call: Call<FirmwareOtaModel>) {
                apiResult.onAlways()
            }
        })
    }

    fun requestOtaUpdate(
        dsn: String,
        entity: FirmwareOta,
        apiResult: ApiResult<FirmwareOtaUpdateResponse>
    ) {
        // The DSN is wrapped in the request model, and enqueue runs the call off the calling
        // thread.
        entity.requestFirmwareUpdate(FirmwareOtaRequestModel(dsn))
            .enqueue(object : EntityCallback<FirmwareOtaUpdateResponse>() {
                override fun onResponseSuccessful(
                    call: Call<FirmwareOtaUpdateResponse>,
                    response: Response<FirmwareOtaUpdateResponse>) {
                    apiResult.onResult(response.body())
                }

                override fun onResponseError(
                    call: Call<FirmwareOtaUpdateResponse>,
                    response: Response<FirmwareOtaUpdateResponse>,
                    errorBody: ErrorBody
                ) {
                    apiResult.onError(ErrorMessage("Error requesting OTA update"))
                }

                override fun onFail(call: Call<FirmwareOtaUpdateResponse>, t: Throwable) {
                    apiResult.onError(ErrorMessage("Error requesting OTA update"))
                }

                override fun onAlways(call: Call<FirmwareOtaUpdateResponse>) {
                    apiResult.onAlways()
                }
            })
    }

    // true when the current version is unknown or not older than the latest known version
    fun checkIfCurrentVersionMayNeedUpdate(currentVersion: Int): Boolean {
        // Example with latest 5: current 0 gives true, 5 or 6 gives true, and 4 gives false. If
        // latest is still 0, any non-negative current gives true.
        return currentVersion == 0 || currentVersion >= latestOtaVersion
    }

    fun isCurrentVersionBelowLatestVersion(currentVersion: Int): Boolean {
        if (currentVersion == 0) {
            return false
        }

        // Example with latest 5: current 3 gives true and current 5 gives false. If latest is 0
        // the result is false whatever the current version is.
        return latestOtaVersion != 0 && currentVersion < latestOtaVersion
    }
}
