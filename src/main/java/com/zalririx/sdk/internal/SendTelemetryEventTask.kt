package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.CoroutineScope

/** Stores one telemetry event; launched on the SDK scope, so the caller does not wait for it. */
internal class SendTelemetryEventTask(
    private val telemetryService: TelemetryService,
    private val event: TelemetryEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        telemetryService.storeEvent(event)
    }
}
