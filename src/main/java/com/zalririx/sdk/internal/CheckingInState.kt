package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

internal class CheckingInState(
    val checkInParams: CheckInParamsWithPositions
) : JourneyStateBase(), JourneyStateInterface {

    override val value = 5
    override val name = "CHECKING_IN"
    /**
     * The superclass step runs first. Clearing before starting means operations queued earlier are
     * dropped rather than started.
     */
    override fun removeCheckoutTrackerTask2() {
        super.removeCheckoutTrackerTask2()
        postStateOperationsManager.clearOperations()
        postStateOperationsManager.startOperations()
    }

}
