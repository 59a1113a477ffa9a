/*
 * Serializable beacon sighting. The five-argument constructor keeps txPower as given and sets
 * proximity to "unknown" and accuracy to -1.0.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

@Serializable
data class Beacon(
    val uuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int,
    val txPower: Int? = null,
    val proximity: String,
    val accuracy: Double
) {
    // Proximity and accuracy are unknown until measured.
    constructor(uuid: String, major: Int, minor: Int, rssi: Int, txPower: Int?) :
        this(uuid, major, minor, rssi, txPower, "unknown", -1.0)
}
