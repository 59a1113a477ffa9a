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

    override fun removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask()
        // The position monitor and then the station provider are registered, after the base
        // cleanup has run.
        postStateOperationsManager.registerPositionMonitor()
        postStateOperationsManager.registerStationProvider()
    }

    override fun getValue(): Int =
        7

    override fun getName(): String =
        "TRACKING"

}
