package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal suspend fun LocationOutdatedManager.onLocationOutdated() {
    SdkLog.debug(
        LocationOutdatedManager::class.java.simpleName,
        "onLocationOutdated()"
    )

    // Emits a list holding only the LocationOutdated warning.
    warningManager.emit(
        listOf(JourneyTracking.Warning.LocationOutdated)
    )
}
