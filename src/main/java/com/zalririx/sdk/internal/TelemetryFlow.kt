package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform

internal class TelemetryFlow(
    sdkScope: CoroutineScope,
    lifeCycleFlow: Flow<JourneyStateWithTracker>,
    stateFlow: Flow<Boolean>,
    val telemetryService: TelemetryService
) {
    /**
     * Emits only when the has-active-tracker flag or the SDK's active state changes.
     * Nothing is emitted until both sources have emitted once.
     */
    val combinedFlow =
        combine(
            stateFlow.distinctUntilChanged(),
            lifeCycleFlow.transform { value -> emit(value.transitionToActiveState()) }.distinctUntilChanged(),
            TrackingActivationCombiner()::invoke
        ).distinctUntilChanged()

    /** An active SDK without a tracker sends its stored telemetry now. */
    fun record(sendNow: Boolean) {
        if (sendNow) telemetryService.scheduleTelemetry(Instant.now())
    }

    /** The SDK counts as active once it has left its start (sync) state. */
    private fun JourneyStateWithTracker.transitionToActiveState(): Boolean = this !is JourneyStateWithTracker.Sync
}
