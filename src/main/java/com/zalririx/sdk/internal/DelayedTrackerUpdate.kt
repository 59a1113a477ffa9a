/*
 * After waiting delayMillis, applies the tracker's requested accuracy level and then starts it if
 * allowed.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.delay

internal suspend fun delayedTrackerUpdate(delayMillis: Long, tracker: PositionMonitor) {
    delay(delayMillis)

    tracker.currentAccuracyLevel = tracker.requestedAccuracyLevel()
    tracker.startIfAllowed()
}
