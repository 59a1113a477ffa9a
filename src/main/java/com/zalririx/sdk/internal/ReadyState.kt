/*
 * Journey state READY, value 3. Removing the checkout tracker task here also rechecks
 * compatibility unless it is already LATEST, then registers position and station monitoring.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import com.zalririx.sdk.api.domains.Station
import util.StationFlow

internal class ReadyState(val stations: StationFlow<Station>) : JourneyStateBase() {

    override fun getName(): String = "READY"

    override fun getValue(): Int {
        return 3
    }

    override fun removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask()

        val compatibilityChecker = postStateOperationsManager.connectivityMonitorHolder

        // The check is skipped only when compatibility is exactly LATEST; any other value triggers
        // checkCompatibility.
        if (compatibilityChecker.compatibility != CompatibilityRest.LATEST) {
            compatibilityChecker.checkCompatibility()
        }

        // The position monitor is registered first, then the station provider.
        postStateOperationsManager.registerPositionMonitor()
        postStateOperationsManager.registerStationProvider()
    }
}
