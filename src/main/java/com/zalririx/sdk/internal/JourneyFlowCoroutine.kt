/*
 * Bridges journey state changes into a producer channel. run registers a listener on
 * journeyTracking.signals that forwards each new state to the channel. It then suspends until the
 * channel closes, and at that point it logs and unregisters the listener. It must be called inside
 * a producer block, because it needs the ProducerScope for awaitClose.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class JourneyFlowCoroutine(
    private val journeyTracking: JourneyTrackingImpl,
) {
    
    suspend fun run(jsFlow: ProducerScope<JourneyState>) {
        val listener = JourneyStateListener(jsFlow)
        journeyTracking.signals.addListener(listener)
        // Suspends until the channel closes or is cancelled, then logs and removes the listener.
        jsFlow.awaitClose {
            logJsFlowClosed()
            journeyTracking.signals.removeListener(listener)
        }
    }
    
    private fun JourneyStateListener(jsFlow: ProducerScope<JourneyState>): JourneyStateListener {
        return object : JourneyStateListener {
            override fun onJourneyStateChanged(state: JourneyState) {
                sendEvent(jsFlow, state)
            }
        }
    }
    
    private fun sendEvent(jsFlow: ProducerScope<JourneyState>, state: JourneyState) {
        // trySend does not suspend, and its result is ignored, so a state the channel cannot
        // accept is not delivered.
        jsFlow.trySend(state)
    }
    
    private fun logJsFlowClosed() {
        SdkLogger.info(TAG, "jsFlow closed!")
    }
    
    companion object {
        /**
         * The tag names JourneyTrackingImpl, so these log lines appear under that tag.
         */
        private const val TAG = "JourneyTrackingImpl"
    }
}
