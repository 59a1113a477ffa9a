/*
 * Builds a telemetry event stamped with the current time and stores it through telemetryService.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

internal suspend fun CheckInHttpAdapter.logTelemetryEvent(
    type: TelemetryEvent.Type,
    attempt: String,
    error: String?
) {
    val timestamp = Instant.now()
    val telemetryData = mutableMapOf(
        "attempt" to attempt
    )
    // The error key is added only when error is non-null, so a null error leaves only attempt.
    error?.let { errorType ->
        telemetryData["error"] = errorType
    }
    val event = TelemetryEvent(
        type,
        timestamp,
        telemetryData.toMap()
    )
    telemetryService.storeEvent(event)
}
