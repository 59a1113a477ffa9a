/*
 * Emits the app's background-restriction status into a flow. Below Android P it emits not
 * restricted once and stops. Otherwise it re-checks after every timeout delay until the collector
 * is cancelled.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.AndroidVersionChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RestrictionStatus>.pollRestrictionStatus(timeoutManager: TimeoutManager) {
        if (!AndroidVersionChecker.deviceRunsAtLeastAndroidP()) {
            emit(RestrictionStatus.NOT_RESTRICTED)
            return
        }

        while (true) {
            timeoutManager.androidManager.let {
                emit(if (it.isBackgroundRestricted()) RestrictionStatus.RESTRICTED else RestrictionStatus.NOT_RESTRICTED)
            }
            delay(timeoutManager.timeout)
        }
    }
