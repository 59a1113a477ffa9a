package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.Tracker

class TrackingState : JourneyStateBase() {

    /**
     * Reading this before bindJourneyContext throws UninitializedPropertyAccessException.
     */
    lateinit var tracker: Tracker

    override fun bindJourneyContext(journeyContext: TrackingSession) {
        super.bindJourneyContext(journeyContext)
        tracker = journeyContext.tracker
    }

    override fun removeCheckoutTrackerTask2() {
        super.removeCheckoutTrackerTask2()
        // Pending operations are executed first and then scheduled, after the base cleanup has
        // run.
        postStateOperationsManager.executePendingOperations()
        postStateOperationsManager.schedulePendingOperations()
    }

    override fun getValue(): Int =
        7

    override fun getName(): String =
        "TRACKING"

}
