/*
 * Checks tracker ownership every 15 seconds for as long as the given scope stays active.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PollingLoopLambda(private val poller: TrackerActiveMonitor) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val pollIntervalMs = 15_000L
        // The wait comes first, so the first check runs 15 s after start. Activity is only tested
        // between rounds.
        while (scope.isActive) {
            delay(pollIntervalMs)
            poller.checkTrackerOwnership()
        }
    }

}
