/*
 * Journey state TRACKING_IDLE, value 11, that keeps the bound session's tracker so that, on
 * removal, it can unregister the position monitor and station provider and schedule the next
 * checkout task.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackingIdleTimerClientOption
import java.util.EnumSet

class CheckoutTrackerTask(val reasons: EnumSet<JourneyTracking.TrackingIdleReason>) : JourneyStateBase() {
    private var tracker: TrackerImpl? = null

    override fun bindJourneyContext(journeyContext: TrackingSession) {
        super.bindJourneyContext(journeyContext)
        tracker = journeyContext.tracker
    }

    override fun removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask()
        postStateOperationsManager.unregisterPositionMonitor()
        postStateOperationsManager.unregisterStationProvider()
        // The delay is the first TrackingIdleTimerClientOption's timer, falling back to 180000 ms
        // when there is no tracker or no such option.
        postStateOperationsManager.scheduleCheckoutTrackerTask(
            tracker?.clientOptions()?.filterIsInstance<TrackingIdleTimerClientOption>()?.firstOrNull()?.trackingIdleTimer
                ?: Duration.ofMillis(180000L), // 3 minutes
        )
    }

    override fun getValue(): Int = 11

    override fun getName(): String {
        return "TRACKING_IDLE"
    }

}
