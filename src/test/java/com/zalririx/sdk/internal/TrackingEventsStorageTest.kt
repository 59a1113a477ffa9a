/*
 * Exercises the SQLDelight-backed event and tracker adapters on Robolectric's Android SQLite. Each
 * test opens its own AndroidSqliteDriver over TrackingDatabaseSchema and wraps it in SdkDatabase
 * and an adapter. It writes through the adapter, reads back through the same adapter, and closes
 * the driver at the end. Two tests pass a null database name; the upgrade test names a file whose
 * version it sets before the driver opens it.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerCloseStrategy
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerCloseStrategyClientOption
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingEventsStorageTest {

    /** Buffered events are kept per tracker, read oldest first in batches and deleted up to the last flushed one. */
    @Test
    fun eventsAreReadOldestFirstAndDeletedUpToTheFlushedOne() {
        val driver = AndroidSqliteDriver(TrackingDatabaseSchema, RuntimeEnvironment.getApplication(), null)
        val events = EventsDelightAdapter(SdkDatabase(driver))
        val tracker = TrackerId.create("tr-a")
        val other = TrackerId.create("tr-b")
        // saveEvent returns each event's persistence id. The ids are kept so the test can delete
        // up to the second one and compare the maximum with the third.
        val ids = (1..3).map { events.saveEvent(tracker, DataEvent("n$it", JsonPrimitive(it))) }
        // An event under a second tracker checks that reads and deletes stay within one tracker.
        events.saveEvent(other, DataEvent("other", JsonPrimitive(0)))
        fun subtypes(id: TrackerId, max: Int) = events.getEvents(id, max).events.map { (it as DataEvent).subtype }

        // A batch size of 2 returns the two oldest of the three events, n1 and n2.
        assertEquals(listOf("n1", "n2"), subtypes(tracker, 2))
        assertEquals(ids[2], events.getMaxPersistenceId(tracker))
        // Deleting up to ids[1] removes n1 and n2, so even a batch of 10 returns only n3.
        events.deleteUpTo(tracker, ids[1])
        assertEquals(listOf("n3"), subtypes(tracker, 10))
        events.deleteAllForTracker(tracker)
        // Once the tracker has no rows left, getMaxPersistenceId gives the DOES_NOT_EXIST
        // constant.
        assertEquals(EventsDelightAdapter.DOES_NOT_EXIST, events.getMaxPersistenceId(tracker))
        assertEquals(listOf("other"), subtypes(other, 10))
        driver.close()
    }

    /** A database from version 5 gets the events table on its upgrade, so events are buffered again. */
    @Test
    fun anUpgradeFromVersion5CreatesTheEventsTable() {
        val app = RuntimeEnvironment.getApplication()
        // The file is created directly and stamped with version 5, and use closes it again. The
        // driver therefore opens an existing older database and must take the schema's upgrade
        // path rather than creating tables from scratch.
        app.openOrCreateDatabase("sdk-v5.db", 0, null).use { it.version = 5 }
        val driver = AndroidSqliteDriver(TrackingDatabaseSchema, app, "sdk-v5.db")
        val events = EventsDelightAdapter(SdkDatabase(driver))
        val tracker = TrackerId.create("tr-a")
        events.saveEvent(tracker, DataEvent("n1", JsonPrimitive(1)))
        assertEquals(listOf("n1"), events.getEvents(tracker, 10).events.map { (it as DataEvent).subtype })
        driver.close()
    }

    /** A stored tracker is read back with the close strategy the backend gave it. */
    @Test
    fun aStoredTrackerKeepsItsCloseStrategy() {
        val driver = AndroidSqliteDriver(TrackingDatabaseSchema, RuntimeEnvironment.getApplication(), null)
        val trackers = TrackerDelightAdapter(SdkDatabase(driver))
        val closeStrategy = TrackerCloseStrategyClientOption(TrackerCloseStrategy.BACKEND_DRIVEN)
        trackers.insertTracker(
            TrackerData(TrackerId.create("tr-a"), null, Instant.now(), "st-1", clientOptions = setOf(closeStrategy))
        )

        // single() also fails the test unless exactly one tracker row was stored.
        assertEquals(setOf(closeStrategy), trackers.getTrackers().single().clientOptions)
        driver.close()
    }
}
