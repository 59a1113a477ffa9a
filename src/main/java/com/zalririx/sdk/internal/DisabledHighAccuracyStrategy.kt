/*
 * A background high-accuracy strategy that never asks the position monitor for anything. Starting
 * it only writes a log line, and it reports its name as DISABLED.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

internal class DisabledHighAccuracyStrategy(positionMonitor: PositionMonitor) :
    BackgroundStrategy(positionMonitor) {

    override fun start() {
        SdkLog.info(TAG, "will not request high accuracy")
    }

    override fun strategyName(): BackgroundHighAccuracyStrategyName =
        BackgroundHighAccuracyStrategyName.DISABLED

    companion object {

        private const val TAG = "DisabledHighAccuracyStrategy"
    }
}
