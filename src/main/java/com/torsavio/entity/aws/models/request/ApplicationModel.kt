/*
 * Holds an app id and secret, sent under the JSON keys app_id and app_secret.
 */
package com.torsavio.entity.aws.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApplicationModel(
        @SerializedName("app_id")
        @Expose
        val appId: String,

        @SerializedName("app_secret")
        @Expose
        val appSecret: String
)
