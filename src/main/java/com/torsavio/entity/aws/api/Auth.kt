/*
 * Declares Retrofit calls for login, password reset, resending confirmation and token refresh;
 * login and refresh both yield a LoginModel, the others a raw JSONObject.
 */
package com.torsavio.entity.aws.api

import com.torsavio.entity.aws.models.request.DealerSignInModel
import com.torsavio.entity.aws.models.request.RefreshTokenModel
import com.torsavio.entity.aws.models.request.ResendDealerConfirmationModel
import com.torsavio.entity.aws.models.request.ResetPasswordRequest
import com.torsavio.entity.aws.models.response.LoginModel
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface Auth {

    @POST("/account/login")
    fun login(
        @Body body: DealerSignInModel
    ): Deferred<LoginModel>

    @POST("/account/password")
    fun resetPassword(
        @Body body: ResetPasswordRequest
    ): Deferred<JSONObject>

    @POST("/account/confirmation")
    fun resendDealerConfirmation(
        @Body body: ResendDealerConfirmationModel
    ): Deferred<JSONObject>

    /**
     * Unlike the others this returns a plain Call, so the caller must execute or enqueue it rather
     * than await it.
     */
    @POST("/refresh_token")
    fun refreshToken(
        @Body body: RefreshTokenModel
    ): Call<LoginModel>
}
