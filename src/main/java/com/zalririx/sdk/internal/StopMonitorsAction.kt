package com.zalririx.sdk.internal

class StopMonitorsAction(private val receiver : JourneyTrackingImpl) : () -> Unit {
    /**
     * Undoes StartMonitorsFunction; only the connectivity monitor is cast, to its Impl type.
     */
    override fun invoke() {
        SdkLog.debug("JourneyTrackingImpl", "stopMonitors")
        (receiver.connectivityMonitor as ConnectivityMonitorImpl).unregister(receiver.connectivityGate)
        receiver.lifeCycleMonitor.removeListener(receiver.positionTracker)
        receiver.powerMonitor.removeListener(receiver.warningsHolder)
    }
}
