/*
 * Adds an auth store to EndpointViewModel; lateInit sets the endpoints through the parent's
 * lateInit, then stores authStore.
 */
package com.torsavio.entity.aws

import com.torsavio.entity.aws.api.AuthStoreInterface

interface AuthEndpointViewModel<T> : EndpointViewModel<T> {
    var authStore: AuthStoreInterface

    fun lateInit(endpoints: Any, authStore: AuthStoreInterface) {
        super.lateInit(endpoints)
        this.authStore = authStore
    }
}
