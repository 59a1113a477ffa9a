/*
 * Compares the journey tracker's current state with the expected one. On a mismatch it sends a
 * StateMachine telemetry event asynchronously on the SDK scope, capped by the recorder's shared
 * counter.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import kotlinx.coroutines.launch

/**
 * Issues telemetry events for state machine mismatches.
 */
internal class StateMachineMismatchLogger(
    private val owner: JourneyTrackingImpl,
) {
    fun log(expectedState: JourneyState) {
        with(owner.getEventRecorder()) {
            val actualState = owner.stateFlow.value

            // Logging is skipped when bypassLog is enabled, once ten events have been counted, or
            // when the states match. For example, with eventCounter at 9 one more event is sent
            // and the counter reaches 10, which stops further logs.
            if (!bypassLog.isEnabled() && eventCounter < 10 && actualState != expectedState) {
                val event = TelemetryEvent(
                    type = TelemetryEvent.Type.StateMachine,
                    timestamp = Instant.now(),
                    properties = mapOf(
                        "expected" to expectedState.javaClass.simpleName,
                        "actual" to actualState.toString(),
                        "runId" to sessionId.toString(),
                        "counter" to eventCounter.toString(),
                    ),
                )
                // The event carries the counter value from before this increment, so sent events
                // are numbered 0 through 9.
                eventCounter++;
                sdkScope.launch(
                    block = TelemetryEventSender2(
                        this,
                        event
                    )
                )
            }
        }
    }
}
