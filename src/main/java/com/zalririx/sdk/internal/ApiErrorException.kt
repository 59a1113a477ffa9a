/*
 * Wraps an API error as an exception that carries a numeric code, a non-null message and an
 * ApiErrorType. It is built either from an internal error response or directly from a code and
 * message.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

class ApiErrorException : Exception {
    val code: Int
    override val message: String
    val kind: ApiErrorType

    constructor(errorResponse: ErrorResponseInternal) : super(errorResponse.message, errorResponse.throwable) {
        code = errorResponse.code
        // A null response message becomes an empty string.
        message = errorResponse.message ?: ""
        val errorData = errorResponse.data
        val mappedKind = ApiErrorType.fromCode(code)
        // If the code maps to no known type but the response was a network error, the kind becomes
        // NO_CONNECTION.
        kind = if (ApiErrorType.UNKNOWN_API_ERROR == mappedKind && ErrorResponseInternal.Kind.NETWORK_ERROR == errorResponse.kind) {
            ApiErrorType.NO_CONNECTION
        } else {
            mappedKind
        }
    }

    constructor(code: Int, message: String) : super(message) {
        this.code = code
        this.message = message
        kind = ApiErrorType.fromCode(code)
    }
}
