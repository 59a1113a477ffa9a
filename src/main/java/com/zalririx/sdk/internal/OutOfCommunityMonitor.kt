package com.zalririx.sdk.internal

internal class OutOfCommunityMonitor(
    val positionMonitor: PositionMonitor,
    area: Area,
) {
    val state: AreaTrackingState = AreaTrackingState(area)
    /**
     * Receives this monitor and reads and updates its state on every position.
     */
    val detector: OutOfCommunityDetector = OutOfCommunityDetector(this)
}
