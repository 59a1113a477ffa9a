/*
 * Reads up to limit rows of one tracker from tracking_events, oldest first by ascending _id, and
 * maps each cursor row with the given mapper. It registers in queries._getOldestEvents, so the
 * TrackingEventsQueries mutations that notify that list make listeners re-run it.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

internal class OldestEventsQuery<out T : Any>(
    private val queries: TrackingEventsQueries,
    private val trackerId: String,
    private val limit: Long,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries._getOldestEvents, mapper) {
    override fun execute(): SqlCursor =
        queries.driver.executeQuery(
            identifier = 1416233202,
            sql =
                """
                |SELECT * FROM tracking_events
                |WHERE trackerId =?
                |ORDER BY _id ASC
                |LIMIT ?
                """.trimMargin(),
            parameters = 2,
        ) {
            // Bind indexes are 1-based and follow placeholder order: trackerId first, then limit.
            bindString(1, trackerId)
            bindLong(2, limit)
        }

    override fun toString(): String = "TrackingEvents.sq:getOldestEvents"
}
