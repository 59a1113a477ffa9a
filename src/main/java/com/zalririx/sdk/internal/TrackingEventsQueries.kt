/*
 * Query set for the tracking_events table: typed reads (oldest events, latest id, last insert row
 * id, changes count) and three mutations. Each read query registers in its own listener list. Each
 * mutation runs its SQL and then notifies the getLatestEventId and getOldestEvents lists taken
 * from database.companionQueries, so live queries on the table re-run. The mapper overloads let
 * callers build their own row type, and the plain overloads produce TrackingEventRecord or
 * MaxPersistenceId.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class TrackingEventsQueries(
    private val database: SqlTransactionRunner,
    internal val driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position 0 to 3 (_id, trackerId, eventType, eventJson) and
     * force-unwrapped, so a NULL in any of them throws NullPointerException during mapping.
     */
    fun <T : Any> getOldestEvents(
        trackerId: String,
        limit: Long,
        mapper: (
            _id: Long,
            trackerId: String,
            eventType: String,
            eventJson: String,
        ) -> T,
    ): Query<T> =
        OldestEventsQuery(this, trackerId, limit) { cursor ->
            mapper(
                cursor.getLong(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2)!!,
                cursor.getString(3)!!,
            )
        }

    fun getOldestEvents(
        trackerId: String,
        limit: Long,
    ): Query<TrackingEventRecord> = getOldestEvents(trackerId, limit) { _id: Long, trackerId_: String, event_type: String, event_json: String ->
        TrackingEventRecord(_id, trackerId_, event_type, event_json)
    }

    /**
     * The column value is not unwrapped, so a NULL result reaches the mapper as null and the
     * default overload yields MaxPersistenceId(null).
     */
    fun <T : Any> getLatestEventId(
        trackerId: String,
        mapper: (max: Long?) -> T,
    ): Query<T> =
        MaxPersistenceIdQuery(this, trackerId) { cursor ->
            mapper(cursor.getLong(0))
        }

    fun getLatestEventId(trackerId: String): Query<MaxPersistenceId> = getLatestEventId(trackerId) { max ->
        MaxPersistenceId(max)
    }

    /**
     * SQLite's last_insert_rowid() is per connection, so read it right after insertTrackingEvent
     * on the same driver to get that row's _id.
     */
    fun lastInsertRowId(): Query<Long> =
        Query(1037963114, _lastInsertRowId, driver, "TrackingEvents.sq", "lastInsertRowId", "SELECT last_insert_rowid()") {
            cursor ->
            cursor.getLong(0)!!
        }

    /**
     * SQLite's changes() counts the rows touched by the most recent INSERT, UPDATE or DELETE, for
     * example the rows removed by deleteEventsBefore.
     */
    fun countChanges(): Query<Long> =
        Query(571125063, _countChanges, driver, "TrackingEvents.sq", "changes", "SELECT changes()") {
            cursor ->
            cursor.getLong(0)!!
        }

    fun insertTrackingEvent(
        trackerId: String,
        event_type: String,
        event_json: String,
    ) {
        driver.execute(identifier = 2095243425, sql = """
        |INSERT INTO tracking_events(trackerId,event_type,event_json)
        |VALUES(?,?,?)
        """.trimMargin(), parameters = 3) {
            bindString(index = 1, string = trackerId)
            bindString(index = 2, string = event_type)
            bindString(index = 3, string = event_json)
        }
        // Notification runs after execute, so listeners re-query data that already holds the new
        // row; listeners of lastInsertRowId and countChanges are not notified.
        notifyQueries(2095243425, {
            database.companionQueries._getLatestEventId + database.companionQueries._getOldestEvents
        })
    }

    fun deleteEventsBefore(
        id: Long,
        trackerId: String,
    ) {
        // Removes the tracker's rows with _id up to and including id; for example, id 10 deletes
        // that tracker's rows 1 to 10 and leaves other trackers untouched.
        driver.execute(identifier = -2051427380, sql = """
        |DELETE FROM tracking_events
        |WHERE _id <= ? AND trackerId = ?
        """.trimMargin(), parameters = 2) {
            bindLong(index = 1, long = id)
            bindString(index = 2, string = trackerId)
        }
        notifyQueries(-2051427380, {
            database.companionQueries._getLatestEventId + database.companionQueries._getOldestEvents
        })
    }

    /**
     * Removes all events of one tracker; no matching rows is not an error.
     */
    fun deleteByTrackerId(trackerId: String) {
        driver.execute(identifier = -1069321790, sql = """
        |DELETE FROM tracking_events
        |WHERE trackerId = ?
        """.trimMargin(), parameters = 1) {
            bindString(index = 1, string = trackerId)
        }
        notifyQueries(-1069321790, {
            database.companionQueries._getLatestEventId + database.companionQueries._getOldestEvents
        })
    }

    /**
     * Copy-on-write lists let notification iterate while queries add or remove themselves as
     * listeners.
     */
    internal val _getOldestEvents: MutableList<Query<*>> = copyOnWriteList()

    internal val _getLatestEventId: MutableList<Query<*>> = copyOnWriteList()

    internal val _lastInsertRowId: MutableList<Query<*>> = copyOnWriteList()

    internal val _countChanges: MutableList<Query<*>> = copyOnWriteList()
}
