/*
 * Turns the first feature of a FeatureCollection into an Area. Each coordinate ring of its
 * geometry becomes a GeoFence whose edges join consecutive points and close back to the start,
 * with a bounding box grown point by point. Any failure while converting yields null rather than
 * an exception.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.Coordinates
import com.zalririx.sdk.internal.domains.FeatureCollection

internal object CommunityAreaMapper {

    /**
     * Returns null when there is no feature, geometry or ring list, when the ring list is empty,
     * or when any ring fails conversion. Only the first feature is read.
     */
    fun toArea(featureCollection: FeatureCollection): Area? {
        return try {
            featureCollection.features
                    .firstOrNull()
                    ?.geometry
                    ?.ringList
                    ?.let { rings ->
                        val geoFences: ArrayList<GeoFence> = arrayListOf()
                        rings.forEach { ringCoordinates ->
                            geoFences.add(toPolygon(ringCoordinates))
                        }
                        // This return leaves toArea itself, not just the lambda, because let is
                        // inline.
                        return if (geoFences.isNotEmpty()) {
                            Area(
                                arrow.core.NonEmptyList(
                                    geoFences.first(),
                                    geoFences.toList().drop(1)
                                )
                            )
                        } else null
                    }
        } catch (e: Exception) {
            // Rings that are too short end up here too, since toPolygon throws for them.
            if (SdkLog.isDebugEnabled()) {
                Log.d("Area", "failed conversion to area", e)
            }
            null
        }
    }

    fun toPolygon(coordinates: List<Coordinates>): GeoFence {
        val points = mutableListOf<Point>()
        val edges = arrayListOf<LineSegment>()

        // Stays null only until the first coordinate sets every bound.
        var boundingBox: Bounds? = null
        var isFirst = true

        coordinates.forEach { coordinatesItem ->
            val longitude = coordinatesItem.longitude
            val latitude = coordinatesItem.latitude
            val point = Point(longitude, latitude)

            if (isFirst) {
                boundingBox = Bounds().apply {
                    minX = longitude
                    maxX = longitude
                    minY = latitude
                    maxY = latitude
                }
                isFirst = false
            } else {
                val currentBoundingBox = boundingBox!!

                // The else-if is enough here, because a value below minX cannot also exceed maxX.
                if (longitude < currentBoundingBox.minX) {
                    currentBoundingBox.minX = longitude
                } else if (longitude > currentBoundingBox.maxX) {
                    currentBoundingBox.maxX = longitude
                }

                if (latitude < currentBoundingBox.minY) {
                    currentBoundingBox.minY = latitude
                } else if (latitude > currentBoundingBox.maxY) {
                    currentBoundingBox.maxY = latitude
                }
            }

            points.add(point)

            if (points.size > 1) {
                val startPoint = points[points.size - 2]
                edges.add(LineSegment(startPoint, point))
            }
        }

        // For example, points A, B and C pass and get edges AB and BC, plus the closing edge CA
        // added below. If the last coordinate repeats the first, the closing edge has zero length.
        if (points.size < 3) {
            throw RuntimeException("Polygon must have at least 3 points")
        }

        // Close the ring from the last point back to the first
        edges.add(LineSegment(points[points.size - 1], points[0]))

        // Not null here, because at least three points were read.
        return GeoFence(edges, boundingBox!!)
    }
}
