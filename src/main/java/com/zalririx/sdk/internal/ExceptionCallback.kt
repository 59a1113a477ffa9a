package com.zalririx.sdk.internal

class ExceptionCallback(
    private val callback: (M2.a_2<*, *>) -> Unit,
    private val error: Exception,
) {
    /**
     * Passes the stored exception to the callback, wrapped by M2.b_2.b.
     */
    fun run() {
        callback(M2.b_2.b(error))
    }
}
