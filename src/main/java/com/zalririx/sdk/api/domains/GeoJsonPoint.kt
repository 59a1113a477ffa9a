package com.zalririx.sdk.api.domains

/**
 * A GeoJSON point; coordinates are longitude, then latitude.
 */
interface GeoJsonPoint {
    fun coordinates(): DoubleArray
}
