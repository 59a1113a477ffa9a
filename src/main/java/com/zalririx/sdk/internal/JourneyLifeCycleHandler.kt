/*
 * Reacts to lifecycle events for journey tracking. On activation, it may request a not-ready state
 * and then starts position monitoring if allowed. On passivation, it stops the position job only
 * in certain journey states. Started and crashed events are ignored.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent

class JourneyLifeCycleHandler(
    private val positionMonitor: PositionMonitor,
    private val journeyStateManager: JourneyStateManager
) : LifeCycleListener {
    override fun accept(value: Any?) {
        val event = value as LifeCycleEvent
        when (event.lifeCycleState) {
            LifeCycleEvent.LifeCycleState.ACTIVATED -> {
                journeyStateManager.apply {
                    // LOADING_STATIONS is requested only in state 3 with no fresh cached position,
                    // and this request comes before startIfAllowed.
                    if (state.value == 3 && journeyContext.getFreshCachedPosition() == null) {
                        requestNotReadyState(JourneyTracking.NotReadyReason.LOADING_STATIONS)
                    }
                }
                (positionMonitor as PositionMonitor).startIfAllowed()
            }
            LifeCycleEvent.LifeCycleState.PASSIVATED -> {
                when (journeyStateManager.state.value) {
                    // Only state values 2, 3, 17 and 19 stop the position job; in any other state,
                    // passivation leaves it running.
                    2, 3, 17, 19 -> {
                        (positionMonitor as PositionMonitor).stopPositionJob()
                    }
                    else -> {}
                }
            }
            LifeCycleEvent.LifeCycleState.STARTED,
            LifeCycleEvent.LifeCycleState.CRASHED -> {}
        }
    }
}
