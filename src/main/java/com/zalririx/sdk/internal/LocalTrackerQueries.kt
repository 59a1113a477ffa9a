/*
 * Holds the statements for the local_tracker table. Read queries are Query objects registered in
 * listener lists. Each write runs a bound statement through the driver and then notifies the
 * listeners in database.tripQueries.allTrackersQueries, so live getAllTrackers results re-run.
 * changes and getLastInsertRowId read SQLite's per-connection values for the latest statement.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class LocalTrackerQueries(
    private val database: SqlTransactionRunner,
    private val driver: SqlDriver
) : TransacterImpl(driver) {
    internal val allTrackersQueries = copyOnWriteList()
    internal val changesQueries = copyOnWriteList()
    internal val lastInsertRowIdQueries = copyOnWriteList()

    fun getAllTrackersNoArg() = getAllTrackers { row_id, tracker_id, tracker_json ->
        LocalTracker (
            _id = row_id,
            tracker_id = tracker_id,
            tracker_json = tracker_json
        )
    }

    /**
     * Columns are read by position from SELECT *: 0 is the row id, 1 the tracker id and 2 the
     * JSON. A NULL in any of them makes !! throw.
     */
    fun <T : Any> getAllTrackers(mapper: (Long, String, String) -> T): Query<T> = Query(-1909315169, allTrackersQueries, driver, "LocalTracker.sq", "getAllTrackers", "SELECT * FROM local_tracker") { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!
        )
    }

    /**
     * SQLite's changes() counts the rows altered by the latest INSERT, UPDATE or DELETE on this
     * connection, for example 1 after insertTracker.
     */
    fun changes(): Query<Long> = Query(-553898230, changesQueries, driver, "LocalTracker.sq", "changes", "SELECT changes()") { cursor ->
        cursor.getLong(0)!!
    }

    fun insertTracker(
        tracker_id: String,
        tracker_json: String
    ) {
        driver.execute(-484522046, """
    |INSERT INTO local_tracker(tracker_id,tracker_json)
    |VALUES (?,?)
    """.trimMargin(), 2) {
            bindString(1, tracker_id)
            bindString(2, tracker_json)
        }
        notifyQueries(-484522046) {
            database.tripQueries.allTrackersQueries
        }
    }

    /**
     * Deletes every row with this tracker_id. An unknown id changes nothing, but listeners are
     * still notified.
     */
    fun deleteTracker(tracker_id: String) {
        driver.execute(-1775337964, """DELETE FROM local_tracker WHERE tracker_id = ?""", 1) {
            bindString(1, tracker_id)
        }
        notifyQueries(-1775337964) {
            database.tripQueries.allTrackersQueries
        }
    }

    fun getLastInsertRowId(): Query<Long> = Query(-438362579, lastInsertRowIdQueries, driver, "LocalTracker.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
        cursor.getLong(0)!!
    }
}
