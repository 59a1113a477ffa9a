package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.GeoJsonPointRest

/**
 * A GeoJSON point; coordinates are longitude, then latitude.
 */
interface GeoJsonPoint {
    fun coordinates(): DoubleArray

    companion object {
        fun create(longitude: Double, latitude: Double): GeoJsonPoint =
            GeoJsonPointRest(doubleArrayOf(longitude, latitude))
    }
}
