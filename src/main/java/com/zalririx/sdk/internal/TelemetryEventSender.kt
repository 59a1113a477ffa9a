/*
 * Stores one telemetry event by casting the TelemetryService to TelemetryEventRepository. Any
 * other implementation throws ClassCastException.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

class TelemetryEventSender(
    private val telemetrySender: TelemetryService,
    private val event: TelemetryEvent
) {
    suspend fun send() {
        val repository = telemetrySender as TelemetryEventRepository
        repository.storeEvent(event)
    }

}
