/*
 * Maps connectivity events onto journey state changes. handleEvent treats a null or none
 * connection as connectivity lost and any other connection as connectivity regained, and passes on
 * the event's flight mode flag. Each handler reads journeyStateManager.state and branches on its
 * numeric value, acting on only a few values and ignoring the rest. For the not-ready value 2, it
 * rebuilds the set of reasons and asks the state manager for the ready or not-ready state to
 * match.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import java.util.EnumSet

class ConnectivityEventListener(private val journeyContext: TrackingSession, private val journeyStateManager: JourneyStateManager, private val compatibilityChecker: CompatibilityChecker) : ConnectivityListener {
    override fun handleEvent(event: ConnectivityEvent) {
        val type = event.connection
        val powerSaveMode = event.flightMode
        SdkLog.debug(
            "JourneyTracking#ConnectivityEventListener#onConnectivityEvent",
            "ConnectivityEvent: connection: $type flightMode: $powerSaveMode"
        )
        when (event.connection) {
            null, ConnectivityEvent.Connection.none -> onConnectivityGone(event.flightMode)
            else -> onConnectivityBack(event.flightMode)
        }
    }

    fun onConnectivityBack(powerSaveMode: Boolean) {
        val journeyState = journeyStateManager.state
        SdkLog.debug(
            "JourneyTracking#ConnectivityEventListener",
            "connectivityBack() state=" + journeyState.name
        )
        // branches on the numeric value of the current journey state
        when (journeyState.value) {
            // not ready
            2 -> {
                // If the stored compatibility still yields a not-ready reason, compatibility is
                // checked again now that the network is back.
                if ((compatibilityChecker as CompatibilityChecker).compatibility.toNotReadyReason() != null) {
                    compatibilityChecker.checkCompatibility()
                }
                // A fresh set is filled from the state's reasons, so the edits below do not touch
                // the current state's own set.
                val reasons: EnumSet<JourneyTracking.NotReadyReason> = EnumSet.noneOf(
                    JourneyTracking.NotReadyReason::class.java
                )
                reasons.addAll((journeyState as NotReadyState).reasons)
                val resolveAfterReasons: Set<JourneyTracking.NotReadyReason> = EnumSet.of(
                    JourneyTracking.NotReadyReason.CONNECTIVITY,
                    JourneyTracking.NotReadyReason.SERVER_FAILURE
                )
                // Connectivity and server failure reasons are dropped, since the network has
                // returned.
                reasons.removeAll(resolveAfterReasons)
                var positionRestartFalseDelayNeeded = false
                if (powerSaveMode) {
                    reasons.add(JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED)
                } else {
                    // Example: reasons {CONNECTIVITY, AIRPLANE_MODE_ENABLED} with flight mode off
                    // lose both entries. The position monitor is then restarted with no delay, and
                    // the empty set requests the ready state.
                    if (reasons.remove(JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED)) {
                        positionRestartFalseDelayNeeded = true
                    }
                }
                if (positionRestartFalseDelayNeeded) {
                    (journeyContext.positionMonitor as PositionMonitor).restartAfterDelay(0)
                }
                if (reasons.isEmpty()) {
                    journeyStateManager.requestReadyState()
                } else {
                    journeyStateManager.requestNotReadyState(reasons)
                }
            }
            11 -> {
                // Statuses that need a settings change, a resolution or a permission leave the
                // state as it is. For the other statuses, the tracking state is set again unless
                // flight mode is on.
                when (journeyContext.positionProviderStatus) {
                    PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE, PositionProviderStatus.RESOLUTION_REQUIRED, PositionProviderStatus.NO_PERMISSION -> {}
                    PositionProviderStatus.ENABLED, PositionProviderStatus.DISABLED, PositionProviderStatus.FAILED ->
                        if (!powerSaveMode) {
                            journeyStateManager.setStateToTracking(journeyContext.tracker)
                        }
                }
            }
            else ->     // Ignore
                {}
        }
    }

    fun onConnectivityGone(powerSaveMode: Boolean) {
        val journeyState = journeyStateManager.state
        SdkLog.debug(
            "JourneyTracking#ConnectivityEventListener",
            "connectivityGone() state=" + journeyState.name + " flightMode=" + powerSaveMode
        )
        // branches on the numeric value of the current journey state
        when (journeyState.value) {
            // From state 3, the not-ready reason is airplane mode if flight mode is on, and
            // connectivity otherwise.
            3 -> if (powerSaveMode) {
                journeyStateManager.requestNotReadyState(JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED)
            } else {
                journeyStateManager.requestNotReadyState(JourneyTracking.NotReadyReason.CONNECTIVITY)
            }
            // not ready
            2 -> {
                val reasons = (journeyState as NotReadyState).reasons.clone()
                // add returns false when CONNECTIVITY is already in the set, so no second
                // not-ready request is made for the same reasons.
                if (reasons.add(JourneyTracking.NotReadyReason.CONNECTIVITY)) {
                    journeyStateManager.requestNotReadyState(reasons)
                }
            }
            // In state 7, only flight mode changes the state, to tracking idle; a plain loss of
            // connection leaves it unchanged.
            7 ->                 if (powerSaveMode) {
                journeyStateManager.setStateToTrackingIdle(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
            }
            else -> {}
        }
    }
}
