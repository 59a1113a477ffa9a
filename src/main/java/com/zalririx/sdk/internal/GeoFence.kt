/*
 * Tests whether a point lies in a polygon by ray casting. A point outside the bounding box is
 * rejected at once. Otherwise a segment running from just left of the box's lower-left corner to
 * the point is intersected with each edge, and an odd number of crossings means the point is
 * inside.
 */
package com.zalririx.sdk.internal

class GeoFence(
    val edges: ArrayList<LineSegment>,
    val bounds: Bounds
) {
    /**
     * Indicate whether a point is inside the geo-fence or not.
     */
    fun contains(point: Point): Boolean {
        // Does the point lie outside the bounding box?
        if (point.longitude < bounds.minX || point.longitude > bounds.maxX) return false
        if (point.latitude < bounds.minY || point.latitude > bounds.maxY) return false

        // Create a check line
        // -> Connect point with a point slightly left of the bounding box's lower-left corner
        val overflow = (bounds.maxX - bounds.minX) / 1E07
        val overflowEmptyPoint = Point(bounds.minX - overflow, bounds.minY)
        val checkLine = LineSegment(overflowEmptyPoint, point)

        // With no edges the point counts as outside, even when it lies inside the bounds.
        if (edges.isEmpty()) return false

        // -> How many intersections?
        return edges.fold(0) { acc, edge ->
            if (checkLine.vertical || edge.vertical) {
                // When only one of the two lines is vertical, the crossing is at that line's
                // longitude, evaluated on the other line; two vertical lines add nothing.
                if (!checkLine.vertical && edge.vertical) {
                    val intersection = Point(
                        edge.start.longitude,
                        checkLine.slope * edge.start.longitude + checkLine.intercept
                    )
                    return@fold if (edge.contains(intersection) &&
                        checkLine.contains(intersection)
                    ) acc + 1 else acc
                }
                if (checkLine.vertical && !edge.vertical) {
                    val intersection = Point(
                        checkLine.start.longitude,
                        edge.slope * checkLine.start.longitude + edge.intercept
                    )
                    return@fold if (edge.contains(intersection) &&
                        checkLine.contains(intersection)
                    ) acc + 1 else acc
                }
                return@fold acc
            }

            // Equal slopes mean parallel lines, and they add no crossing even when they overlap.
            val denominator = (checkLine.slope - edge.slope)
            if (denominator == 0.0) return@fold acc

            // The crossing comes from setting checkLine.slope·x + checkLine.intercept equal to
            // edge.slope·x + edge.intercept and solving for x.
            val xIntersection = (edge.intercept - checkLine.intercept) / denominator
            val yIntersection = edge.slope * xIntersection + edge.intercept
            return@fold if (edge.contains(Point(xIntersection, yIntersection)) && checkLine.contains(
                    Point(
                        xIntersection,
                        yIntersection
                    )
                )
            ) acc + 1 else acc
        } % 2 != 0
    }
}
