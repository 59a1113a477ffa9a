package com.zalririx.sdk.internal

/**
 * Suspends until clearIfOutDated completes.
 */
internal suspend fun startMotionDataCleanup(pm: TrackerDataOwner) {
    pm.motionDataVersionRepository.clearIfOutDated()
}
