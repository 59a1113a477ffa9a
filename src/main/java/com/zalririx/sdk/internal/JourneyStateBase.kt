/*
 * Base for journey states. bindJourneyContext must run before removeCheckoutTrackerTask, because
 * it sets the lateinit postStateOperationsManager from the session; reading that field earlier
 * throws UninitializedPropertyAccessException.
 */
package com.zalririx.sdk.internal

abstract class JourneyStateBase : IntMeasurement {

    lateinit var postStateOperationsManager: PostStateOperationsManager

    open fun removeCheckoutTrackerTask() = with(postStateOperationsManager) {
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
