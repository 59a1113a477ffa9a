package com.zalririx.sdk.api.utils

import java.io.IOException

/**
 * A Dispatcher for calls made as the logged-in user, with the failures every such call can have.
 */
interface DispatcherWithAuthedApiCall<in T> : Dispatcher<T> {
    fun onAuthError()

    fun onNetworkError(cause: IOException)

    fun onServerError()

    fun onUnknownError(cause: Exception)
}
