/*
 * Holds a refresh token, which Gson serializes under the key refresh_token.
 */
package com.torsavio.entity.aws.models.request

import com.google.gson.annotations.SerializedName

data class RefreshUserModel(

    @SerializedName("refresh_token")
    val refreshToken: String,
)
