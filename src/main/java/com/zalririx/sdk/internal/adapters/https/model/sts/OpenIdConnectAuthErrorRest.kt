/*
 * Converts a caught Throwable into the serializable error body, whose JSON keys are error,
 * error_description and error_hint. This lets local failures be reported in the same form as
 * decoded error responses.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenIdConnectAuthErrorRest(
    val error: String,
    @SerialName("error_description")
    val description: String,
    @SerialName("error_hint")
    val hint: String?
) {
    companion object {
        /**
         * An IOException or any subclass maps to NETWORK_ERROR and anything else maps to
         * UNKNOWN_ERROR. The description is "Error: " plus the message, so a null message reads
         * "Error: null", and no hint is set.
         */
        fun of(throwable: Throwable): OpenIdConnectAuthErrorRest = OpenIdConnectAuthErrorRest(
            error = if (throwable is IOException) OpenIdConnectAuthError.Type.NETWORK_ERROR.rawValue else OpenIdConnectAuthError.Type.UNKNOWN_ERROR.rawValue,
            description = "Error: ${throwable.message}",
            hint = null
        )

        /** As [of], with the HTTP status code in the description when there was a response (not -1). */
        fun of(throwable: Throwable, statusCode: Int): OpenIdConnectAuthErrorRest =
            if (statusCode == -1) of(throwable) else of(throwable).copy(description = "Error $statusCode: ${throwable.message}")
    }
}
