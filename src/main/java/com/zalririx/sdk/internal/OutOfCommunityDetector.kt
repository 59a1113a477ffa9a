/*
 * Decides whether the device has left a community area by testing position events against the area
 * polygons kept in the monitor's shared state. Each event passes a pause check and a similarity
 * filter. It then either clears the run of outside positions or adds to it. Three outside
 * positions with no inside position between them report leaving through the tracking callback and
 * start a five-minute pause.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlin.math.abs

internal class OutOfCommunityDetector(private val monitor: OutOfCommunityMonitor) :
    PositioningAccuracyProvider {

    override fun getAccuracyLevel(): PositioningAccuracyLevel = PositioningAccuracyLevel.BALANCED

    override fun accept(value: Any?) = with(monitor) {
        // The cast throws for any value that is not a PositionEvent.
        val event = value as PositionEvent
        // Positions are ignored for five minutes after leaving the community was reported
        val pausedAt = state.lastInstant
        if (pausedAt != null && pausedAt.durationTo(Instant.now()).toMillis() <= 300000L) {
            SdkLog.debug(TAG, "Position ignored: computation paused")
            return@with
        }
        val lastPosition = state.positionFilter.position
        if (lastPosition != null) {
            // The negated check also drops a NaN distance; for example, a point 1.5 away is
            // filtered, and so is one 5 away but only 4000 ms from the last kept position.
            if (!(lastPosition.distanceBetween(event) >= 2.0f)) {
                SdkLog.debug(TAG, "Position filtered: too similar")
                return@with
            }
            // abs makes the order of the two timestamps irrelevant.
            if (abs(Duration.between(event.timestamp, lastPosition.timestamp).toMillis()) < 10000L) {
                SdkLog.debug(TAG, "Position filtered: too similar")
                return@with
            }
        }
        state.positionFilter.position = event

        val polygon = state.area.polygons
        val position: GeoJsonPoint = event.position
        // GeoJSON stores longitude first and latitude second.
        val thisPoint = Point(
            position.coordinates()[0],
            position.coordinates()[1]
        )
        // Inside means inside the outer ring and in none of the inner rings
        val containsInPolygons = polygon.head.contains(thisPoint) &&
                polygon.tail.none { it.contains(thisPoint) }

        // False is reported for every inside position, not only on re-entry.
        if (containsInPolygons) {
            SdkLog.debug(TAG, "Position contained in the polygon")
            state.positions.clear()
            state.trackingStateCallback?.invoke(false)
        } else {
            SdkLog.debug(TAG, "Position outside of the polygon")
            state.positions.add(event)
            // Reaching three clears the list, so the next report needs three new outside positions
            // after the pause.
            if (state.positions.size >= 3) {
                SdkLog.debug(TAG, "3 positions were received which are outside of the polygon")
                state.positions.clear()
                state.lastInstant = Instant.now()
                state.trackingStateCallback?.invoke(true)
            }
        }
    }

    internal companion object {
        private const val TAG = "OutOfCommunityDetector"
    }
}
