package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/**
 * What one state transition asks for (transitionEffects), emitted on the side-effects flow in the
 * order of the transitions and run there one at a time.
 */
class JourneySideEffects(val effects: List<Effect<*>>) {

    fun run() {
        effects.forEach { SdkLog.debug("JourneySideEffects", "run $it") }
    }

    override fun toString(): String = "JourneySideEffects($effects)"

    companion object {
        internal fun of(startState: JourneyState, endState: JourneyState, event: StateChangeEvent) =
            JourneySideEffects(transitionEffects(startState, endState, event))
    }
}

/** One effect of a transition, with the value it acts on (Unit for the plain ones). */
sealed class Effect<T>(val value: T) {
    override fun toString(): String = if (value == Unit) javaClass.simpleName else "${javaClass.simpleName}($value)"
}

data object CancelAllEffects : Effect<Unit>(Unit)
data object DownloadRegionConfigEffect : Effect<Unit>(Unit)
data object NotifyJourneyIdEffect : Effect<Unit>(Unit)
data object OnHoldEffect : Effect<Unit>(Unit)
data object InitOfflineEventStorageEffect : Effect<Unit>(Unit)
data object TransitEffect : Effect<Unit>(Unit)
data object UploadLogsEffect : Effect<Unit>(Unit)
class StartCheckInEffect(params: CheckInParamsWithPositions) : Effect<CheckInParamsWithPositions>(params)
class StartTrackerEffect(trackerId: TrackerId) : Effect<TrackerId>(trackerId)
class StartIdleTimerEffect(timeout: Duration) : Effect<Duration>(timeout)
class StartCloseEffect(trackerId: TrackerId) : Effect<TrackerId>(trackerId)
class DeleteTelemetryEffect(trackerId: TrackerId) : Effect<TrackerId>(trackerId)
