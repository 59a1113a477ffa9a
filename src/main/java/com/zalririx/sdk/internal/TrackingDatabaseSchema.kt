/*
 * Defines the SQLDelight schema for the tracking database at version 6. create builds all three
 * tables on a fresh install, while migrate adds the later tables one version step at a time. Every
 * statement uses IF NOT EXISTS, so running one against an existing table leaves its data alone.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.db.SqlDriver

object TrackingDatabaseSchema : SqlDriver.Schema {
    /**
     * migrate runs for a database whose stored version is lower than this number.
     */
    override val version = 6

    override fun create(driver: SqlDriver) {
        // A null identifier and zero parameters make this a plain statement with no bound
        // arguments. ON CONFLICT REPLACE on tracker_id means saving a tracker again replaces its
        // earlier row instead of failing.
        driver.execute(
            null,
            "CREATE TABLE IF NOT EXISTS local_tracker (\n_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\ntracker_id TEXT NOT NULL, \ntracker_json TEXT NOT NULL, \nUNIQUE(tracker_id) ON CONFLICT REPLACE \n)",
            0
        )
        driver.execute(
            null,
            "CREATE TABLE IF NOT EXISTS telemetry_events (\n_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\ntype TEXT NOT NULL,\ncreatedAt INTEGER NOT NULL,\ndata TEXT NOT NULL,\nUNIQUE(_id) ON CONFLICT REPLACE\n)",
            0
        )

        driver.execute(
            null,
            "CREATE TABLE IF NOT EXISTS tracking_events (\n_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "trackerId TEXT NOT NULL,\n" +
                    "event_type TEXT NOT NULL,\n" +
                    "event_json TEXT NOT NULL,\n" +
                    "UNIQUE(_id) ON CONFLICT REPLACE\n" +
                    ")", 0
        )
    }

    override fun migrate(
        driver: SqlDriver,
        oldVersion: Int,
        newVersion: Int
    ) {

        // Each step runs when the range between the old and new versions crosses it: going from 4
        // to 6 runs both steps, and going from 5 to 6 runs only the second.
        if (oldVersion <= 4 && newVersion > 4) {
            driver.execute(
                null,
                "CREATE TABLE IF NOT EXISTS telemetry_events (\n_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\ntype TEXT NOT NULL,\ncreatedAt INTEGER NOT NULL,\ndata TEXT NOT NULL,\nUNIQUE(_id) ON CONFLICT REPLACE\n)",
                0
            )
        }

        if (oldVersion <= 5 && newVersion > 5) {
            // This is the same statement as in create. IF NOT EXISTS makes it a no-op when
            // the table is already present.
            driver.execute(
                null,
                "CREATE TABLE IF NOT EXISTS tracking_events (\n_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\ntrackerId TEXT NOT NULL,\nevent_type TEXT NOT NULL,\nevent_json TEXT NOT NULL,\nUNIQUE(_id) ON CONFLICT REPLACE\n)",
                0
            )
        }
    }
}
