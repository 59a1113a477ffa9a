package com.zalririx.sdk.internal

/**
 * Suspending step that asks the motion data version repository to clearIfOutDated.
 */
internal suspend fun startMotionDataCleanup(pm: TrackersManager) {
    pm.motionDataVersionRepository.clearIfOutDated()
}
