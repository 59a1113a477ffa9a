/*
 * Sends check-in and active-tracker requests through a TrackerApi built from the authorized
 * Retrofit, and turns the Either that HttpRequest.execute returns into an ApiResult. Each check-in
 * gets a fresh request id. Once the response arrives, success or failure is logged to telemetry
 * under that id in a coroutine launched on sdkScope, so the logging does not hold back the
 * returned result.
 */
package com.zalririx.sdk.internal

import result.ApiResult as ApiResult2
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit

class CheckInHttpAdapter (
    authorized: Retrofit,
    val sdkScope: CoroutineScope,
    val trackingTokenStorage: TrackingTokenStorage,
    val uuidSource: UuidSource,
    val telemetryService: TelemetryService
) : CheckInAdapter {

    internal val api: TrackerApi = authorized.create(TrackerApi::class.java)

    override suspend fun checkIn(positions: CheckInParamsWithPositions): ApiResult2<TrackerDataRest, ErrorResponseInternal> {
        // The same id is passed to the request and to the telemetry entry, which links the two.
        val requestId = uuidSource.asString()
        val response = HttpRequest.execute { checkInContinuation(this, requestId, positions) }.toResult()

        if (response.isSuccess()) {
            val event = TelemetryEvent.Type.CheckInSuccess
            sdkScope.launch { telemetryService.logMessage(event, requestId, null) }
        }

        if (response.isFailure()) {
            // The cast holds because isFailure() was just checked; the error's kind and message
            // become the telemetry text.
            val error = (response as ApiResult2.Failure<ErrorResponseInternal>).value
            val event = TelemetryEvent.Type.CheckInFailed
            val message = "${error.kind} ${error.message}"
            sdkScope.launch { telemetryService.logMessage(event, requestId, message) }
        }

        return response
    }

    override suspend fun getActiveTracker(): ApiResult2<TrackerDataRest, ErrorResponseInternal> =
        HttpRequest.execute { getIdContinuation(this) }.toResult()

    /**
     * Left becomes Failure and Right becomes Success, so callers never see Arrow's Either.
     */
    private fun <T> arrow.core.Either<ErrorResponseInternal, T>.toResult(): ApiResult2<T, ErrorResponseInternal> =
        fold({ ApiResult2.Failure(it) }, { ApiResult2.Success(it) })

}
