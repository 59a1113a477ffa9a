package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

/**
 * Records the SDK's telemetry events for later upload.
 */
interface TelemetryService {
    suspend fun storeEvent(event: TelemetryEvent)
}
