/*
 * Wraps the telemetry_events SQL on a SqlDriver. It inserts rows, deletes rows created at or
 * before a cutoff, and builds queries that map each row's id, type, createdAt and data through a
 * mapper. selectEvents maps rows to TelemetryEvent2. After each write, notifyQueries is called
 * with listeners from database.stateQueries so dependent queries can refresh.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class TelemetryEventQueries(
    val database: SqlTransactionRunner,
    internal val driver: SqlDriver
) : TransacterImpl(driver) {
    internal val queryListeners: MutableList<Query<*>> = copyOnWriteList()

    fun insertEvent(type: String, createdAt: Long, data: String): Unit {
        // The statement id given here is reused in notifyQueries below. 3 is the bound parameter
        // count, and indexes start at 1.
        driver.execute(-376942817, """INSERT INTO telemetry_events(type, createdAt, data)
VALUES (?, ?, ?)""", 3) {
          bindString(1, type)
          bindLong(2, createdAt)
          bindString(3, data)
        }
        notifyQueries(-376942817) { getTableListeners() }
    }

    fun deleteEventsBefore(createdBefore: Long): Unit {
        // The cutoff is inclusive: createdBefore 1000 also deletes a row whose createdAt is 1000.
        driver.execute(-314451290, """DELETE FROM telemetry_events
WHERE createdAt <= ?""", 1) {
          bindLong(1, createdBefore)
        }
        notifyQueries(-314451290) { getDriverListeners() }
    }

    internal fun getDriverListeners(): MutableList<Query<*>> = database.stateQueries.queryListeners

    internal fun getTableListeners(): MutableList<Query<*>> = database.stateQueries.queryListeners

    fun <T : Any> createQuery(createdBefore: Long, mapper: (Long, String, Long, String) -> T): TelemetryEventsQuery<T> =
            TelemetryEventsQuery(this, createdBefore) { cursor ->
            val id = cursor.getLong(0)!!
        val type = cursor.getString(1)!!
        val createdAt = cursor.getLong(2)!!
        val data = cursor.getString(3)!!
        mapper(id, type, createdAt, data)
          }

    fun selectEvents(createdBefore: Long): TelemetryEventsQuery<TelemetryEvent2> =
            createQuery(createdBefore, ::createEvent)

    private fun createEvent(
        id: Long,
        type: String,
        createdAt: Long,
        `data`: String
    ): TelemetryEvent2 = TelemetryEvent2(
            id,
            type,
            createdAt,
            data
    )
}
