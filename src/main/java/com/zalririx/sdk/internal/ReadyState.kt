package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import util.StationFlow

internal class ReadyState(private val stations: StationFlow) : JourneyStateBase() {

    override fun getName(): String = "READY"

    override fun getValue(): Int {
        return 3
    }

    override fun removeCheckoutTrackerTask2() {
        super.removeCheckoutTrackerTask2()

        // The cast requires compatibilityHandler to be a CompatibilityChecker.
        val compatibilityChecker = postStateOperationsManager.compatibilityHandler as CompatibilityChecker

        // Compatibility is re-checked only when it is not LATEST.
        if (compatibilityChecker.compatibility != CompatibilityRest.LATEST) {
            compatibilityChecker.checkCompatibility()
        }

        // Pending operations run first, then the remaining ones are scheduled.
        postStateOperationsManager.runPendingOperations()
        postStateOperationsManager.schedulePendingOperations()
    }
}
