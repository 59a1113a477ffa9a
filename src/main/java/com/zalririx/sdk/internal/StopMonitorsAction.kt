package com.zalririx.sdk.internal

class StopMonitorsAction(private val receiver : JourneyTrackingImpl) : () -> Unit {
    /**
     * Each cast requires the Impl type; another implementation fails with ClassCastException.
     */
    override fun invoke() {
        SdkLogger.debug("JourneyTrackingImpl", "stopMonitors")
        (receiver.connectivityMonitor as ConnectivityMonitorImpl).unregister(receiver.connectivityGate)
        (receiver.lifeCycleMonitor as LifeCycleMonitorImpl).unregister(receiver.positionTracker)
        (receiver.powerMonitor as PowerMonitorImpl).unregisterListener(receiver.warningsHolder)
    }
}
