package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

/**
 * One three-axis reading; x, y and z share the single timestamp.
 */
data class SensorData(val timestamp: Instant, val x: Float, val y: Float, val z: Float)

/** A sensor session's data point is one reading. */
typealias DataPoint = SensorData
