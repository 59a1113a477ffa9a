/*
 * Reads the motion data version on the IO dispatcher, keeping the blocking read off the caller's
 * thread.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BeaconScanConfig.refreshState(): Any? {
    // performs blocking IO !!!
    return withContext(Dispatchers.IO) {
        motionDataVersionRepository.readMotionDataVersion()
    }
}
