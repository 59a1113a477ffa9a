package com.zalririx.sdk.internal

/**
 * Running sums of the sensor readings that fall into one resampling bucket.
 */
class SensorDataAccumulator {
    var sumX = 0f
    var sumY = 0f
    var sumZ = 0f
    var count = 0
}
