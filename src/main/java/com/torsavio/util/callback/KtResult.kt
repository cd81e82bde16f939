/*
 * Callback for an asynchronous result where success and error both default to onAlways.
 */
package com.torsavio.util.callback

/**
 * 异步返回结果
 */
interface KtResult<in T : Any> {
    fun onResult(result: T) = onAlways()

    fun onError(error: ErrorMessage) = onAlways()

    /** 不论是成功还是错误都会调用这个方法 */
    fun onAlways()
}
