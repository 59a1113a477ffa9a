/*
 * Represents a failed call either as an HTTP error with status, code, message and optional JSON
 * data, or as a wrapped throwable with status and code both -1. The kind getter classifies it
 * again on each read, checking the status first and the stored throwable only when no listed
 * status matches.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.json.JsonElement
import java.io.IOException
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class ErrorResponseImpl : ErrorResponseInternal {

    /**
     * Left out of serialization and settable only inside this class, so only the throwable
     * constructor fills it.
     */
    @Transient
    override var throwable: Throwable? = null
        private set

    constructor(
        status: Int,
        code: Int,
        message: String?,
        data: JsonElement? = null,
    ) : super(status, code, message, data)

    /**
     * Using -1 for status keeps kind away from every status branch, so it falls through to the
     * throwable check.
     */
    constructor(throwable: Throwable) : this(
        status = -1,
        code = -1,
        message = throwable.message,
        data = null,
    ) {
        this.throwable = throwable
    }

    override val kind: ErrorResponseInternal.Kind
        get() = when {
            status == 401 || status == 403 -> ErrorResponseInternal.Kind.AUTH_ERROR
            // The range is inclusive, so 503 gives SERVER_ERROR but 599 falls through.
            status in 500..511 -> ErrorResponseInternal.Kind.SERVER_ERROR
            status == 404 -> ErrorResponseInternal.Kind.NOT_FOUND_ERROR
            status == 400 -> ErrorResponseInternal.Kind.BAD_REQUEST_ERROR
            status == 409 -> ErrorResponseInternal.Kind.CONFLICT_ERROR
            status == 422 -> ErrorResponseInternal.Kind.WORKFLOW_ERROR

            else -> when {
                // Reached for -1 or unlisted statuses: a wrapped IOException gives NETWORK_ERROR,
                // while status 418 with no throwable gives UNKNOWN_ERROR.
                throwable is IOException -> ErrorResponseInternal.Kind.NETWORK_ERROR
                else -> ErrorResponseInternal.Kind.UNKNOWN_ERROR
            }
        }

    override fun isMadeFromThrowable() = throwable != null
    override fun toString(): String {
        return "ErrorResponseImpl(status=$status, code=$code, message=$message, throwable=$throwable)"
    }
}
