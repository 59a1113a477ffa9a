/*
 * Checks how ApiErrorException sorts errors into an ApiErrorType: by the backend's numeric code
 * when a response exists, and as INTERNAL with code -1 when only an exception is present.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class ApiErrorExceptionTest {

    /**
     * Status and message stay fixed, so only the backend code varies between cases.
     */
    private fun kindOf(code: Int) = ApiErrorException(ErrorResponseImpl(409, code, "rejected")).kind

    @Test
    fun backendCodesMapToTheirKinds() {
        assertEquals(ApiErrorType.TRACKING_ELSEWHERE, kindOf(67207185))
        assertEquals(ApiErrorType.USER_INSOLVENT, kindOf(67207172))
        assertEquals(ApiErrorType.COMMUNITY_MISMATCH, kindOf(67207170))
        // A code with no kind of its own falls back to UNKNOWN_API_ERROR.
        assertEquals(ApiErrorType.UNKNOWN_API_ERROR, kindOf(67207171))
    }

    @Test
    fun failureWithoutResponseIsInternal() {
        val exception = ApiErrorException(ErrorResponseImpl(IOException("offline")))
        assertEquals(-1, exception.code)
        assertEquals(ApiErrorType.INTERNAL, exception.kind)
    }
}
