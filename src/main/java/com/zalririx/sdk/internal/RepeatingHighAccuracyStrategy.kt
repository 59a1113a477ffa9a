/*
 * Background strategy that switches the position monitor to HIGH accuracy and starts its position
 * job.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName
import java.util.concurrent.TimeUnit.MINUTES

internal class RepeatingHighAccuracyStrategy(positionMonitor: PositionMonitor) :
    BackgroundStrategy(positionMonitor) {
    override fun strategyName(): BackgroundHighAccuracyStrategyName =
        BackgroundHighAccuracyStrategyName.REPEATING

    override fun start() {
        SdkLog.info(TAG, "will request HIGH accuracy")
        positionMonitor.apply {
            currentAccuracyLevel = PositioningAccuracyLevel.HIGH
            startPositionJob()
            // Passes restartAfterDelay one minute, 60,000 ms, right after the job is started.
            restartAfterDelay(MINUTES.toMillis(1))
        }
    }

    private companion object {
        const val TAG = "RepeatingHighAccuracyStrategy"
    }
}
