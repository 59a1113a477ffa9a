package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.device.LifeCycleMonitorImpl

class StopMonitorsAction(private val receiver : JourneyTrackingImpl) : () -> Unit {
    /**
     * Each cast requires the Impl type; another implementation fails with ClassCastException.
     */
    override fun invoke() {
        SdkLog.debug("JourneyTrackingImpl", "stopMonitors")
        (receiver.connectivityMonitor as ConnectivityMonitorImpl).unregister(receiver.connectivityGate)
        (receiver.lifeCycleMonitor as LifeCycleMonitorImpl).removeListener(receiver.positionTracker)
        (receiver.powerMonitor as TrackingMonitorImpl).removeListener(receiver.warningsHolder)
    }
}
