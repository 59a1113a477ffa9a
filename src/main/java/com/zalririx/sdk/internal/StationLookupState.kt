/*
 * Decides whether station lookup is enabled. An explicit choice, once made, wins; until then,
 * lookup is on while a journey is active or when quick start lookup is configured.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

class StationLookupState(
    private val sdkParameters: ZalririxSdkParameters,
    private val journeyStateInformer: JourneyStateHolder
) {

    private var cachedOverride: Boolean? = null

    fun isStationLookupEnabled(): Boolean {
        return cachedOverride
            ?: (journeyStateInformer.isJourneyActive || sdkParameters.quickStartStationLookup)
    }

    /**
     * Returns null when the value is unchanged or the override has been stored, and an error when
     * a change is requested during an active journey. For example, with no journey and quick start
     * off, setting true caches it, and lookup then stays on regardless of journey state.
     */
    fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError.StationLookupProhibitedDuringTracking? {
        SdkLog.debug("re", "currentJourneyState(): ${journeyStateInformer.state}")
        if (enabled == isStationLookupEnabled()) {
            return null
        } else if (journeyStateInformer.isJourneyActive) {
            SdkLog.error("re", "can't change lookup state while tracker is TRACKING(${journeyStateInformer.state}).")
            return StationLookupManagementError.StationLookupProhibitedDuringTracking
        } else {
            cachedOverride = enabled
            return null
        }
    }

}
