/*
 * Base for background position strategies: subclasses report a strategy name and begin work in
 * start(), using the shared positionMonitor.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

/**
 * A background position monitor strategy.
 */
internal abstract class BackgroundStrategy(protected val positionMonitor: PositionMonitor) {
  
  abstract fun strategyName(): BackgroundHighAccuracyStrategyName
  
  abstract fun start()
}
