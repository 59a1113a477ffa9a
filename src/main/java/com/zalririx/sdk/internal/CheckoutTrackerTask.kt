package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackingIdleTimerClientOption
import java.util.EnumSet

class CheckoutTrackerTask(val reasons: EnumSet<*>) : JourneyStateBase(), OnTimeout {
    private var tracker: TrackerImpl? = null

    override fun init(journeyContext: TrackingSession) {
        super.init(journeyContext)
        tracker = journeyContext.tracker
    }

    /**
     * Drops the position monitor and station provider before scheduling the checkout task, so
     * neither stays registered while idle.
     */
    override fun scheduleCheckoutTrackerTask() {
        super.scheduleCheckoutTrackerTask()
        postStateOperationsManager.unregisterPositionMonitor()
        postStateOperationsManager.unregisterStationProvider()
        // The first TrackingIdleTimerClientOption sets the delay; with no tracker or no such
        // option it falls back to 180000 ms.
        postStateOperationsManager.scheduleCheckoutTrackerTask(
            tracker?.clientOptions?.filterIsInstance<TrackingIdleTimerClientOption>()?.firstOrNull()?.trackingIdleTimer
                ?: Duration.ofMillis(180000L), // 3 minutes
        )
    }

    override val value: Int
        get() = 11

    override fun getName(): String {
        return "TRACKING_IDLE"
    }

}
