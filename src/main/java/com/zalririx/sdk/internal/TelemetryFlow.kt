package com.zalririx.sdk.internal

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
    val telemetryService: TelemetryEventRepository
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

    /** An active SDK without a tracker schedules its telemetry upload; otherwise the upload work is cancelled. */
    suspend fun record(enabled: Boolean) = TelemetryWorkScheduler(this, enabled).run()

    /** The SDK counts as active once it has left its start (sync) state. */
    private fun JourneyStateWithTracker.transitionToActiveState(): Boolean = this !is JourneyStateWithTracker.Sync
}
