/*
 * SQLDelight query that returns at most 100 telemetry events created at or before createdBefore,
 * oldest first, with the mapper turning each cursor row into T.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

class TelemetryEventsQuery<out T : Any>(
    val queries: TelemetryEventQueries,
    val createdBefore: Long,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries.queryListeners, mapper) {
    override fun execute(): SqlCursor = queries.driver.executeQuery(-1204510899, """
        |SELECT * FROM telemetry_events
        |WHERE createdAt <= ?
        |ORDER BY createdAt ASC
        |LIMIT 100
        """.trimMargin(), 1) {
          // Binds createdBefore to the one placeholder in the query.
          bindLong(1, createdBefore)
        }

    override fun toString(): String = "TelemetryEvents.sq:getEvents"
}
