package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class CheckingOutState(val reasons: Set<JourneyTracking.CheckingOutReason>) :
    JourneyStateBase(), Markable {

    override fun getValue(): Int = 13
    override fun getName(): String = "CHECKING_OUT"


    /**
     * The base cleanup runs first; stations are no longer looked up, positions stay observed for
     * the check-out location.
     */
    override fun removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask()
        postStateOperationsManager.unregisterStationProvider()
        postStateOperationsManager.registerPositionMonitor()
    }
}
