/*
 * Logs the call, then adds the LocationOutdated warning to warningManager as a one-element set.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal suspend fun LocationOutdatedManager.onLocationOutdated() {
    SdkLog.debug(
        LocationOutdatedManager::class.java.simpleName,
        "onLocationOutdated()"
    )

    warningManager.addWarnings(setOf(JourneyTracking.Warning.LocationOutdated))
}
