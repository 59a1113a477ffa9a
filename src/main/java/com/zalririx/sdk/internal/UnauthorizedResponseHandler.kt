/*
 * Decides whether an HTTP response is unauthorized by checking for error code 67207172 in its JSON
 * body. It reads a clone of the buffered body source, so the response body stays readable for
 * later consumers. Any failure while buffering or decoding is logged and reported as not
 * unauthorized.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponse
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import kotlinx.serialization.decodeFromString
import okhttp3.Response
import java.nio.charset.Charset

internal object UnauthorizedResponseHandler {
    fun isUnauthorized(response: Response): Boolean {
        try {
            val responseBody = response.body ?: return false
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE makes okio load the whole body into the buffer before it
            // is cloned.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            // Reading from the clone leaves the original buffer unread for the caller.
            val buffer = source.buffer.clone()
            val charset = Charset.forName("UTF-8")
            val bodyString = buffer.readString(charset)
            val errorResponse: ErrorResponse? =
                bodyString?.let {
                    SerializerRegistry.json.decodeFromString<ErrorResponseImpl?>(bodyString)
                }
            // A null decode result or any other code yields false.
            return if (errorResponse?.code == 67207172) {
                true
            } else {
                false
            }
        } catch (exception: Exception) {
            SdkLog.debug(
                "UnauthorizedResponseHandler",
                "Exception while handling unauthorized response: ${exception.localizedMessage}",
            )
            // Stack traces are printed only when SDK logging is enabled.
            if (SdkLog.enabled) {
                exception.printStackTrace()
            }
            return false
        }
    }
}
