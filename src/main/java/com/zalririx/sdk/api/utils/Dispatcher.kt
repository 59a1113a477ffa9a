package com.zalririx.sdk.api.utils

/**
 * Receives the outcome of a call made with a callback instead of a suspend function.
 */
interface Dispatcher<in T> {
    fun onResult(result: T)

    /** Mixed in by calls that name an item that may not exist. */
    interface NotFound {
        fun onNotFound()
    }
}
