/*
 * Groups sensor events collected for one numbered window starting at startTime.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

data class DataWindowBuffer(
    val startTime: Instant,
    val index: Int,
    val events: MutableList<SensorData>
)
