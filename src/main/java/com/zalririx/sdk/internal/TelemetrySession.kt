/*
 * Tags each SDK state change with this session's random id and a running counter, then hands it to
 * the telemetry service as a StateMachine event.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TelemetrySession(
    val telemetryService: TelemetryService,
    internal val sdkScope: CoroutineScope,
    internal val bypassLog: BypassLog,
    uuidSource: UuidSource
) {
    internal val sessionId = uuidSource.uuid4()
    internal var eventCounter = 0

    /**
     * Stores each SDK state as a StateMachine event of this session, numbered in order.
     */
    fun onSdkState(state: JourneyStateWithTracker) {
        val properties = mapOf(
            "sessionId" to sessionId.toString(),
            "counter" to (++eventCounter).toString(),
            "state" to state::class.java.simpleName,
        )
        // Storage runs in a coroutine, so onSdkState returns without waiting for it.
        sdkScope.launch {
            telemetryService.storeEvent(TelemetryEvent(TelemetryEvent.Type.StateMachine, Instant.now(), properties))
        }
    }
}
