/*
 * Registers three of the journey tracker's components as listeners on its connectivity, lifecycle
 * and power monitors.
 */
package com.zalririx.sdk.internal

private const val TAG = "JourneyTrackingImpl"

class StartMonitorsFunction(
    private val receiver: JourneyTrackingImpl,
) : () -> Unit {
    override fun invoke() {
        SdkLog.debug(TAG, "startMonitors")
        receiver.connectivityMonitor.addListener(receiver.connectivityGate)
        receiver.lifeCycleMonitor.addListener(receiver.positionTracker)
        receiver.powerMonitor.addListener(receiver.warningsHolder)
    }
}
