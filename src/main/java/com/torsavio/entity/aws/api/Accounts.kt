/*
 * Declares a Retrofit GET that fetches the account profile as an awaitable Deferred.
 */
package com.torsavio.entity.aws.api

import com.torsavio.entity.aws.models.response.ProfileModel
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

interface Accounts {

    @GET("/account/profile")
    fun getProfile(

    ): Deferred<ProfileModel>
}
