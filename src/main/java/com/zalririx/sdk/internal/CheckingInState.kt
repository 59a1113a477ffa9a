package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

internal class CheckingInState(
    val checkInParams: CheckInParamsWithPositions
) : JourneyStateBase(), Markable {

    override fun getValue() = 5
    override fun getName() = "CHECKING_IN"
    /**
     * The superclass step runs first; positions and stations stay observed while checking in.
     */
    override fun removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask()
        postStateOperationsManager.registerPositionMonitor()
        postStateOperationsManager.registerStationProvider()
    }

}
