/*
 * Turns a journey state change into the ordered list of effects to run, with a shared cancel-all
 * effect first and then effects chosen by the target state. The start state and the event are
 * accepted but not read, so only the end state decides the result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackingIdleTimerClientOption
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker

fun transitionEffects(
    startState: JourneyState,
    endState: JourneyState,
    event: StateChangeEvent
): List<Effect<*>> {
    // This list is placed ahead of every state-specific list in the combined result.
    val anyEffects: List<Effect<*>> = listOf(
        CancelAllEffects
    )

    // Sync throws instead of returning effects, and NotReady and Ready share one list. Every other
    // state starts with offline storage setup and a transit effect. TrackingIdle takes its timer
    // from the first TrackingIdleTimerClientOption, or else 3 × 60 × 1000 = 180000 ms. Tracking
    // and Closing apply !! to trackerId, so a null id throws here.
    val specificEffects = when (endState) {
        is JourneyStateWithTracker.Sync -> throw IllegalStateException("Sync state should never be transitioned to")

        is JourneyStateWithTracker.NotReady,
        is JourneyStateWithTracker.Ready -> listOf(
            DownloadRegionConfigEffect,
            NotifyJourneyIdEffect,
            OnHoldEffect
        )

        is JourneyStateWithTracker.CheckingIn -> listOf(
            InitOfflineEventStorageEffect,
            TransitEffect,
            StartCheckInEffect(endState.paramsWithPositions)
        )
        is JourneyStateWithTracker.CheckingOut -> listOf(
            InitOfflineEventStorageEffect,
            TransitEffect
        )
        is JourneyStateWithTracker.Tracking -> listOf(
            InitOfflineEventStorageEffect,
            TransitEffect,
            StartTrackerEffect(endState.tracker.trackerId!!)
        )
        is JourneyStateWithTracker.TrackingIdle -> listOf(
            InitOfflineEventStorageEffect,
            TransitEffect,
            StartIdleTimerEffect(
                endState
                    .tracker
                    .clientOptions()
                    .filterIsInstance<TrackingIdleTimerClientOption>()
                    .firstOrNull()
                    ?.trackingIdleTimer ?: Duration.ofMillis(3 * 60 * 1000) // Default: 3 minutes
            )
        )
        is JourneyStateWithTracker.Closing -> listOf(
            InitOfflineEventStorageEffect,
            TransitEffect,
            StartCloseEffect(endState.tracker.trackerId!!)
        )
        is JourneyStateWithTracker.Closed -> listOf(
            InitOfflineEventStorageEffect,
            TransitEffect,
            UploadLogsEffect,
            DeleteTelemetryEffect(endState.trackerId)
        )
    }

    // Concatenation keeps the order, so Closed yields CancelAllEffects,
    // InitOfflineEventStorageEffect, TransitEffect, UploadLogsEffect, DeleteTelemetryEffect.
    return anyEffects + specificEffects
}
