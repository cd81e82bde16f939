/*
 * Adapts a cached Ayla authorization to AuthStoreInterface. Token reads and the logged-in and
 * validity checks come from that authorization, while clearing, reloading, updating and
 * secure-storage access throw instead of acting. One shared instance is handed out through the
 * companion's getInstance.
 */
package com.mitenia.agilelink.consumer.auth

import android.content.Context

import com.mitenia.aylasdk.auth.AylaAuthorization
import com.torsavio.ayla.registration.AylaRegistrationUtil
import com.torsavio.entity.aws.api.AuthStoreInterface
import com.torsavio.entity.aws.models.response.LoginModel
import com.torsavio.util.util.SecureStore

class ConsumerAuthStore(context: Context) : AuthStoreInterface{

    /**
     * Fetched once at construction, so every later token read goes to this same authorization
     * object.
     */
    private val aylaAuthorization: AylaAuthorization = AylaRegistrationUtil.getAylaCachedAuthProvider(context)

    override fun clear() {
        throw Exception("Logout Using Ayla")
    }

    override fun clearCache() {
        throw Exception("Logout Using Ayla")
    }

    override fun forceReload() {
        throw Exception("Logout Using Ayla")
    }

    override fun getAuthToken(): String? {
        return aylaAuthorization.accessToken
    }

    override fun getRefreshToken(): String? {
        return aylaAuthorization.refreshToken
    }

    override fun getSecureStorage(): SecureStore {
        throw NullPointerException("Please Use Ayla")
    }

    override fun isLoggedIn(): Boolean {
        // Logged in means only that an access token is present; expiry is checked separately in
        // isValid.
        return getAuthToken() != null
    }

    override fun isValid(): Boolean {
        return !needsRefresh() && isLoggedIn()
    }

    override fun needsRefresh(): Boolean {
        return aylaAuthorization.expiresIn - System.currentTimeMillis() > 0
    }

    override fun update(body: LoginModel) {
        throw Exception("Logout Using Ayla")
    }

    companion object : SingletonHolder<ConsumerAuthStore, Context>(::ConsumerAuthStore)
}
