package com.zalririx.sdk.internal

class ExceptionCallback(
    private val callback: (arrow.core.Either<*, *>) -> Unit,
    private val error: Exception,
) {
    /**
     * Passes the stored exception to the callback, wrapped by arrow.core.Either.Left.
     */
    fun run() {
        callback(arrow.core.Either.Left(error))
    }
}
