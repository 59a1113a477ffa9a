package com.zalririx.sdk.internal

internal abstract class JourneyStateBase : IntMeasurement {

    /**
     * Set only by bindJourneyContext; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var postStateOperationsManager: PostStateOperationsManager

    internal fun removeCheckoutTrackerTask() = with(postStateOperationsManager) {
        SdkLog.d(TAG, "removeCheckoutTrackerTask()")
        trackingIdleTicker.stopTimer()
    }

    open fun bindJourneyContext(journeyContext: TrackingSession) {
        postStateOperationsManager = journeyContext.postStateOperationsManager
    }

    companion object {
        private const val TAG = "JourneyTracking#PostStateOperationsManager"
    }
}
