/*
 * SQLDelight query that selects the largest _id among the tracking_events rows of one tracker and
 * registers with the _getLatestEventId listener list.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

internal class MaxPersistenceIdQuery<out T : Any>(
    private val database: TrackingEventsQueries,
    private val trackerId: String,
    mapper: (SqlCursor) -> T
) : Query<T>(database._getLatestEventId, mapper) {
    override fun execute(): SqlCursor {
        // When the tracker has no rows, max(_id) still returns one row with a NULL value, so the
        // mapper must handle a null column.
        return database.driver.executeQuery(737974544, """
        |SELECT max(_id) AS max
        |FROM tracking_events
        |WHERE trackerId = ?
        """.trimMargin(), 1) {
            bindString(1, trackerId)
        }
    }

    override fun toString(): String = "TrackingEvents.sq:getMaxPersistenceId"
}
