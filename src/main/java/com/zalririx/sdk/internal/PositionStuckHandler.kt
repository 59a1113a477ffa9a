package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

class PositionStuckHandler(
    val positionStuckDetector: PositionStuckDetector,
    val serverClock: ServerClock,
    val sdkScope: CoroutineScope,
) {
    /**
     * Both state fields start as null.
     */
    var trackerState: SwitchToPositionProviderReference? = null
    var stuckState: TrackingEventBuffer? = null
}
