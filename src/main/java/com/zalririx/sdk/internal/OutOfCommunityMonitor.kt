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

    /** Checks each position against the area; the callback hears true on leaving it, false inside. */
    fun start(callback: (Boolean) -> Unit) {
        state.trackingStateCallback = { callback(it as Boolean) }
        positionMonitor.registerListener(detector)
    }

    fun stop() {
        positionMonitor.unregisterListener(detector)
    }
}
