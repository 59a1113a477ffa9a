package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

/**
 * Records the SDK's telemetry events for later upload.
 */
interface TelemetryService {
    suspend fun storeEvent(event: TelemetryEvent)

    /** Records the outcome of a backend call under its request id, with the error text if any. */
    suspend fun logMessage(type: TelemetryEvent.Type, requestId: String, message: String?)

    /** Schedules the upload of the events recorded up to the given time. */
    fun scheduleTelemetry(upTo: Instant)

    /** The SDK is torn down: what is recorded is uploaded now. */
    suspend fun tearDown()
}
