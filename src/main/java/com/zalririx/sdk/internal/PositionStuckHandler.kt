/*
 * Holds a position holder, server clock and coroutine scope, plus two nullable mutable slots that
 * start unset.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

class PositionStuckHandler(
    val positionStuckDetector: PositionHolder,
    val serverClock: ServerClock,
    val sdkScope: CoroutineScope,
) {
    var trackerState: SwitchToPositionProviderReference? = null
    internal var stuckState: TrackingEventBuffer? = null
}
