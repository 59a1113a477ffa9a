/*
 * Adds a classification to ErrorResponse, along with an optional cause and a flag telling whether
 * the error came from a throwable rather than an HTTP reply.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable

@Serializable
abstract class ErrorResponseInternal : ErrorResponse {

    constructor(
        status: Int,
        code: Int,
        message: String?,
        data: JsonElement?,
    ) : super(status, code, message, data)

    abstract val kind: Kind

    abstract val throwable: Throwable?

    abstract fun isMadeFromThrowable(): Boolean

    /**
     * These are the categories that ErrorResponseImpl derives from the HTTP status or the cause.
     */
    enum class Kind {
        BAD_REQUEST_ERROR,
        CONFLICT_ERROR,
        AUTH_ERROR,
        NETWORK_ERROR,
        SERVER_ERROR,
        NOT_FOUND_ERROR,
        WORKFLOW_ERROR,
        UNKNOWN_ERROR,
    }
}
