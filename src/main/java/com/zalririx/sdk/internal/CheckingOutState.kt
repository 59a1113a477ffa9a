package com.zalririx.sdk.internal

internal class CheckingOutState(val reasons: Set<Stop.CheckoutReason>) :
    PostStateOperationsHolder(), JourneyState {

    override val value: Int
        get() = 13
    override val name: String
        get() = "CHECKING_OUT"


    /**
     * The base cleanup runs first, then the tracker is stopped before pending tasks are cleared.
     */
    override fun removeCheckoutTrackerTask2() {
        super.removeCheckoutTrackerTask2()
        postStateOperationsManager.stopTracker()
        postStateOperationsManager.clearTasks()
    }
}
