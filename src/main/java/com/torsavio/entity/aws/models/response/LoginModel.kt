/*
 * Maps the snake_case JSON keys of a login response onto token, expiry, role and role-tag fields
 * for Gson. The @Expose marks matter only when Gson is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.torsavio.entity.aws.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginModel(
    @Expose
    @SerializedName("access_token")
    val accessToken: String,
    @Expose
    @SerializedName("refresh_token")
    val refreshToken: String,
    @Expose
    @SerializedName("expires_in")
    val expiresIn: Int,
    @Expose
    @SerializedName("role")
    val role: String,
    @Expose
    @SerializedName("role_tags")
    val roleTags: Array<RoleTagModel>
)
