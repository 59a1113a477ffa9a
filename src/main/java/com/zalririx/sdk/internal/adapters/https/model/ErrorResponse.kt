/*
 * Serializable error payload with a status, a numeric code, an optional message and free-form JSON
 * data, all open so subclasses can override them.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable

@Serializable
open class ErrorResponse(
    open val status: Int,
    open val code: Int,
    open val message: String?,
    open val data: JsonElement?,
) {
    companion object {
        /**
         * Shared fallback instance with -1 as both status and code.
         */
        val unknownError = ErrorResponse(-1, -1, "unknown error", null)
    }
}
