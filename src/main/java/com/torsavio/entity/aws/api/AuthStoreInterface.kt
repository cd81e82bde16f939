package com.torsavio.entity.aws.api

import com.torsavio.entity.aws.models.response.LoginModel
import com.torsavio.util.util.SecureStore

interface AuthStoreInterface {

    fun getSecureStorage(): SecureStore

    // Store the given login result
    fun update(body: LoginModel)

    /**
     * Both token getters return null while no token is stored.
     */
    fun getAuthToken(): String?
    fun getRefreshToken(): String?

    // Clean function to clear data
    fun clear()

    // Cache functions
    fun clearCache()
    fun forceReload()

    // Helper function to tell if user is logged in
    fun isLoggedIn(): Boolean
    fun needsRefresh(): Boolean

    /**
     * Check if the AuthStore holds valid data
     */
    fun isValid(): Boolean
}
