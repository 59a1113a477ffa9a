package com.zalririx.sdk.internal

/** One round of the tracker-active monitor's loop: the ownership check of the active tracker. */
class LoopContinuation(
    private val owner: TrackerActiveMonitor,
) {
    suspend fun invoke() = owner.checkTrackerOwnership()
}
