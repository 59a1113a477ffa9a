package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import java.util.EnumSet

internal class NotReadyState(private val reasons: EnumSet<JourneyTracking.NotReadyReason>) : JourneyStateBase(),
    ReadinessState {

    override fun removeCheckoutTrackerTask2() {
        super.removeCheckoutTrackerTask2()
        // An expired client skips the compatibility check and runs neither pending nor scheduled
        // operations.
        if (!reasons.contains(JourneyTracking.NotReadyReason.EXPIRED_CLIENT)) {
            with(postStateOperationsManager) {
                // Re-checks only when compatibility is not already LATEST.
                if (compatibilityChecker.compatibility != CompatibilityRest.LATEST) {
                    compatibilityChecker.checkCompatibility()
                }
                // Pending operations run before scheduled ones.
                runPendingOperations()
                runScheduledOperations()
            }
        }
    }

    override fun getName(): String {
        return STATE_NAME
    }

    override val value: Int = 2

    companion object {
        internal const val STATE_NAME = "NOT_READY"
    }
}
