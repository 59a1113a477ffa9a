/*
 * Maps a background high-accuracy strategy name to a new strategy object; every strategy shares
 * the factory's position monitor, and each call builds a fresh instance.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

internal class BackgroundStrategyFactory(private val positionMonitor: PositionMonitor) {
    fun createStrategy(strategyName: BackgroundHighAccuracyStrategyName): BackgroundStrategy {
        // The when is the returned expression, so it must cover every enum value, and adding a
        // value forces a new branch here.
        return when (strategyName) {
            // Only LIMITED also gets a clock, and it is a new DeviceClock on each call.
            BackgroundHighAccuracyStrategyName.LIMITED -> LimitedHighAccuracyStrategy(
                positionMonitor,
                DeviceClock()
            )

            BackgroundHighAccuracyStrategyName.DISABLED -> DisabledHighAccuracyStrategy(
                positionMonitor
            )

            BackgroundHighAccuracyStrategyName.REPEATING -> RepeatingHighAccuracyStrategy(
                positionMonitor
            )
        }
    }
}
