package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

internal class TelemetryEventSender2(private val session: TelemetrySession, private val event: TelemetryEvent) {
    /**
     * Suspends until telemetryService.storeEvent returns for this one event.
     */
    suspend fun invokeSuspend() {
        session.telemetryService.storeEvent(event)
    }
}
