package com.torsavio.entity.aws

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

interface EndpointViewModel<T> {
    var endpoints: T
    /**
     * Unchecked cast: a wrong type is not caught here, only later when endpoints is used as T.
     */
    fun lateInit(endpoints: Any) {
        this.endpoints = endpoints as T
    }

    val coroutineScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO + supervisorJob)

    /**
     * Held by the implementer, so every coroutineScope shares it and destroy cancels what they
     * launched.
     */
    val supervisorJob: Job

    /**
     * Runs on ON_DESTROY once registered as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        coroutineScope.coroutineContext.cancelChildren()
    }
}
