/*
 * Builds one OkHttp client and one Retrofit instance for an auth store and service type, and
 * creates service implementations from them. Every request passes the header interceptor, which
 * adds JSON headers and the stored auth token. A 401 reaches the authenticator, which calls the
 * refresh endpoint synchronously through the same Retrofit, updates or clears the store and
 * retries once. The refresh counter is state shared between the authenticator and its own nested
 * refresh call. Fields depend on declaration order: the interceptor and authenticator must exist
 * before client, and client before _retrofit.
 */
package com.torsavio.entity.aws

import android.util.Log
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.torsavio.entity.aws.api.Auth
import com.torsavio.entity.aws.api.AuthStoreInterface
import com.torsavio.entity.aws.models.request.RefreshTokenModel
import com.torsavio.entity.aws.models.request.RefreshUserModel
import com.torsavio.entity.serializer.DateDeserializer
import com.torsavio.entity.serializer.DateSerializer
import com.torsavio.util.ServiceType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

class Entity(private val authStore: AuthStoreInterface, private val serviceType: ServiceType) {
    companion object {
        /**
         * Lazy and shared by every instance; registering both adapters for Date makes Gson read
         * and write dates through DateDeserializer and DateSerializer.
         */
        val gson: Gson by lazy {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
            gsonBuilder.registerTypeAdapter(Date::class.java, DateSerializer())
            gsonBuilder.create()
        }
    }

    /**
     * Only one refresh is allowed per failing request. A non-zero count means a refresh is under
     * way, so a 401 on the refresh call itself gives up.
     */
    private var refreshTokenAttempts: Int = 0

    // On 401, refreshes the token once and retries; a second failure gives up.
    private val authenticator:
            okhttp3.Authenticator = object : okhttp3.Authenticator {
        // Returning null hands the 401 back to the caller; returning a request makes OkHttp send
        // it as the follow-up.
        override fun authenticate(route: Route?, response: Response): Request? {
            // A 401 while refreshing, or on the retry that carried the fresh token, gives up and
            // resets the count, so a later, unrelated 401 can refresh again.
            if (this@Entity.refreshTokenAttempts > 0 || response.priorResponse()?.code() == 401) {
                this@Entity.refreshTokenAttempts = 0
                return null
            } else {
                this@Entity.authStore.getRefreshToken()?.let {
                    this@Entity.refreshTokenAttempts = this@Entity.refreshTokenAttempts + 1
                    // This call goes through the same client, so a 401 on the refresh re-enters
                    // authenticate with the count at 1. For example: first 401, count becomes 1,
                    // refresh gets 401, count is reset to 0 and null is returned.
                    val request =
                        this@Entity.retrofit
                        .create(Auth::class.java)
                        .refreshToken(RefreshTokenModel(RefreshUserModel(it)))
                        .execute()

                    // A non-2xx refresh response clears the stored credentials and gives up.
                    if (!request.isSuccessful) {
                        this@Entity.authStore.clear()
                        this@Entity.refreshTokenAttempts = 0
                        return null
                    }

                    // A successful response with an empty body is handled like a failure in the
                    // run block below.
                    request.body()?.let {
                        this@Entity.authStore.update(it)
                        this@Entity.refreshTokenAttempts = 0

                        // The old Authorization header is replaced with the new token. A 401 on
                        // this retry follows the first 401, which ends the attempts.
                        return response.request()
                            .newBuilder()
                            .removeHeader("Authorization")
                            .addHeader(
                                "Authorization",
                                "auth_token ${it.accessToken}"
                            )
                            .build()
                    } ?: run {
                        this@Entity.authStore.clear()
                        this@Entity.refreshTokenAttempts = 0
                        return null
                    }
                }

                // Reached only when the store holds no refresh token; the count then stays at
                // zero.
                return null
            }
        }
    }

    private val responseInterceptor:
            okhttp3.Interceptor = object : okhttp3.Interceptor {
        override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
            // Content-Type and Accept are always set to JSON; the Authorization header, in the
            // form "auth_token <token>", is added only while the store returns a token.
            return if (this@Entity.authStore.getAuthToken() != null) {
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .addHeader(
                            "Authorization",
                            "auth_token ${this@Entity.authStore.getAuthToken()!!}"
                        )
                        .build()
                )
            } else {
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build()
                )
            }
        }
    }

    /**
     * Returns a function that builds the client rather than the client itself; it is invoked once,
     * when client is initialized.
     */
    private fun create(type: ServiceType): () -> OkHttpClient {
        return {
            // Only Development adds the Stetho network interceptor and full-body logging, while
            // every other type keeps the logger at level NONE. Both branches use 60-second read
            // and connect timeouts, follow redirects and share the same interceptor and
            // authenticator.
            if(type == ServiceType.Development) {
                OkHttpClient.Builder()
                    .addNetworkInterceptor(StethoInterceptor())
                    .addInterceptor(responseInterceptor)
                    .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                        Log.i(
                            "http",
                            message
                        )
                    }).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .authenticator(authenticator)
                    .build()
            } else {
                OkHttpClient.Builder()
                    .addInterceptor(responseInterceptor)
                    .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                        Log.i(
                            "http",
                            message
                        )
                    }).setLevel(HttpLoggingInterceptor.Level.NONE))
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .authenticator(authenticator)
                    .build()
            }
        }
    }

    /**
     * Must be declared after responseInterceptor and authenticator, because the builder reads them
     * when it is invoked here.
     */
    private var client: OkHttpClient = create(serviceType).invoke()

    /**
     * Uses the shared Gson and the coroutine call adapter, so service methods can return Deferred
     * results.
     */
    private var _retrofit: Retrofit? = Retrofit.Builder()
        .client(client)
        .baseUrl(baseURL)
        .addConverterFactory(GsonConverterFactory.create(Entity.gson))
        .addCallAdapterFactory(CoroutineCallAdapterFactory.invoke())
        .build()
    /**
     * Throws NullPointerException if _retrofit is null; the authenticator also reaches Retrofit
     * through this getter for the refresh call.
     */
    private val retrofit: Retrofit
        get() {
            return this._retrofit
                ?: run {
                    throw NullPointerException()
                }
        }

    /**
     * Every service created here shares client, so its calls get the headers and the 401 refresh
     * handling.
     */
    fun <T> create(service: Class<T>): T {
        return this.retrofit.create(service)
    }

    private val baseURL
        get(): String {
            // Only Production maps to the production host; Development and any other ServiceType
            // use the development host.
            return when (serviceType) {
                ServiceType.Production -> {
                    "https://api.heater-cloud.example"
                }
                else -> {
                    "https://api-dev.heater-cloud.example/"
                }
            }
        }
}
