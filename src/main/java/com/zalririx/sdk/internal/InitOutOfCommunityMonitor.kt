/*
 * Sets up an out-of-community monitor by resolving the community area and attaching an
 * OutOfCommunityMonitor to the position monitor. It then stores the new monitor in the config. The
 * monitor's state callback adds the OutOfCommunity warning when it reports true and removes it
 * when it reports false.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class InitOutOfCommunityMonitor(private val config: BeaconScanConfig) {
    /**
     * Initializes the monitor instance to monitor for OutOfCommunity case
     */
    suspend fun run() {
        SdkLog.debug(TAG, "initAndStartOutOfCommunityMonitor")
        // Without a community id, setup stops silently with no error logged.
        val communityId = config.trackerData.communityId ?: return
        val data =
            config.trackingParameters.run {
                // A cached area is used first, and the area is fetched for the community id only
                // when nothing is cached.
                cachedArea ?: fetchArea(
                    communityId
                )
            }
        if (data == null) {
            SdkLog.error(TAG, "initAndStartOutOfCommunityMonitor could not get a valid area from repository")
            return
        }
        // Needs a PositionMonitor registered for ActivityType.POSITION; otherwise the error is
        // logged and run returns.
        val monitor = config.trackingMonitors.getMonitor(ActivityType.POSITION, PositionMonitor::class.java)
            ?: return SdkLog.error(TAG, "initAndStartOutOfCommunityMonitor could not get a position monitor")
        val monitorImpl = OutOfCommunityMonitor(monitor, data)
        monitorImpl.state.trackingStateCallback = {
            OnOutOfCommunity(
                config,
                it as Boolean
            )
        }
        SdkLog.debug("OutOfCommunityMonitorImpl", "start")
        monitor.registerListener(monitorImpl.detector)
        config.outOfCommunityMonitor = monitorImpl
    }

    private companion object {
        const val TAG = "Tg"

        /**
         * Picks addWarnings or removeWarnings by the flag and applies it to a one-element set
         * holding OutOfCommunity.
         */
        fun OnOutOfCommunity(config: BeaconScanConfig, isOutOfCommunity: Boolean) {
            val set = setOf(JourneyTracking.Warning.OutOfCommunity)
            val updateWarnings =
                if (isOutOfCommunity) config.warningManager::addWarnings else config.warningManager::removeWarnings
            updateWarnings(set)
        }
    }
}
