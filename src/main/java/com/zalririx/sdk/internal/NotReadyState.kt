/*
 * Journey state that reports not-ready with a set of reasons. When its checkout tracker task is
 * removed and the client has not expired, it rechecks compatibility unless that is already LATEST,
 * then registers the position monitor and the station provider again.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import java.util.EnumSet

internal class NotReadyState(val reasons: EnumSet<JourneyTracking.NotReadyReason>) : JourneyStateBase(),
    Markable {

    override fun removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask()
        // With EXPIRED_CLIENT among the reasons, only the base class cleanup runs.
        if (!reasons.contains(JourneyTracking.NotReadyReason.EXPIRED_CLIENT)) {
            with(postStateOperationsManager) {
                if (connectivityMonitorHolder.compatibility != CompatibilityRest.LATEST) {
                    connectivityMonitorHolder.checkCompatibility()
                }
                // The position monitor is registered before the station provider.
                registerPositionMonitor()
                registerStationProvider()
            }
        }
    }

    override fun getName(): String {
        return STATE_NAME
    }

    override fun getValue(): Int = 2

    companion object {
        internal const val STATE_NAME = "NOT_READY"
    }
}
