/*
 * Stations recorded at one instant, together with a GeoJSON position and its accuracy.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant

internal data class TimedStationsWithPosition(val date: Instant, val stations: List<com.zalririx.sdk.api.domains.Station>, val position: GeoJsonPoint, val accuracy: Float)
