/*
 * Segment between two Points with longitude as x and latitude as y; init computes its line's slope
 * and intercept once, or marks it vertical when both longitudes match.
 */
package com.zalririx.sdk.internal

class LineSegment(val start: Point, val end: Point) {

    val slope: Double
    val intercept: Double
    val vertical: Boolean

    init {
        val changeInX = end.longitude - start.longitude
        if (changeInX == 0.0) {
            slope = Double.NaN
            intercept = Double.NaN
            vertical = true
        } else {
            // Example: from (lon 1, lat 2) to (lon 3, lat 6) gives slope 4 / 2 = 2 and intercept 2
            // - 2 * 1 = 0.
            slope = (end.latitude - start.latitude) / changeInX
            intercept = start.latitude - slope * start.longitude
            vertical = false
        }
    }

    /**
     * Inclusive range test on both coordinates against the bounds of the two endpoints.
     */
    fun contains(point: Point): Boolean {
        val maxX = if (start.longitude > end.longitude) start.longitude else end.longitude
        val minX = if (start.longitude < end.longitude) start.longitude else end.longitude
        val maxY = if (start.latitude > end.latitude) start.latitude else end.latitude
        val minY = if (start.latitude < end.latitude) start.latitude else end.latitude
        val x: Double = point.longitude
        return (x >= minX && x <= maxX) &&
                (point.latitude >= minY && point.latitude <= maxY)
    }

    override fun toString(): String = "$start-$end"
}
