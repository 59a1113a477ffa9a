/*
 * Numbered time window from startTime to endTime with its sensor events.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

data class DataWindow(
    val index: Int,
    val startTime: Instant,
    val endTime: Instant,
    val events: List<SensorData>
)
