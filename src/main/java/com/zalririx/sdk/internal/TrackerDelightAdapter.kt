/*
 * Stores TrackerData in the trip queries as one JSON text per tracker, keyed by the tracker id's
 * value. Inserting converts a tracker to a TrackerDataDTO and encodes it with the shared
 * SerializerRegistry json. Reading decodes every row back into TrackerData, and deleting removes
 * rows by id.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class TrackerDelightAdapter(private val database: SqlTransactionRunner) : JourneyRepository {

    override fun deleteTracker2(trackerData: TrackerData) {
        database.tripQueries.deleteTracker(trackerData.id.value())
        // The deleted count in the log comes from the changes query, issued straight after the
        // delete.
        SdkLog.debug(TAG, "deleteTracker() deleted " + database.tripQueries.changes().executeAsOne() + " trackers")
    }

    override fun getTrackers(): Set<TrackerData> {
        val json = SerializerRegistry.json
        return database.tripQueries.getAllTrackersNoArg()
            .executeAsList()
            .mapNotNull { row ->
                try {
                    row.tracker_json.let {
                        // A row whose JSON decodes to null yields no tracker. A row that fails to
                        // decode or convert is also dropped, and is logged only when
                        // SdkLog.enabled. Equal trackers collapse into one entry of the returned
                        // set.
                        json.decodeFromString<TrackerDataDTO?>(it)
                    }?.toTrackerData()
                } catch (e: Exception) {
                    if (SdkLog.enabled) {
                        Log.e(TAG, "Error retrieving trackerData from database", e)
                    }
                    null
                }
            }
            .toSet()
    }

    override fun insertTracker(tracker: TrackerData): Long {
        // The community id is rewrapped as a CommunityIdRest built from its value. Every other
        // field is copied to the DTO unchanged.
        val data = TrackerDataDTO(
            id = tracker.id,
            communityId = tracker.communityId?.let { CommunityIdRest(it.value()) },
            checkedInAt = tracker.checkedInAt,
            checkInStationId = tracker.checkInStationId,
            checkInStationName = tracker.checkInStationName,
            beaconScanning = tracker.beaconScanning,
            externalData = tracker.externalData,
            clientOptions = tracker.clientOptions,
            checkedOutAt = tracker.checkedOutAt,
            travelAuthorisationsAndTravellers = tracker.travelAuthorisationsAndTravellers
        )
        val json = SerializerRegistry.json
        database.tripQueries.insertTracker(
            tracker_id = tracker.id.value(),
            tracker_json = json.encodeToString(data)
        )

        // The returned id comes from a separate last-insert-row-id query that runs after the
        // insert.
        val rowId = database.tripQueries.getLastInsertRowId().executeAsOne()
        SdkLog.debug(TAG, "insert rowId: $rowId")
        return rowId
    }

    companion object {

        private const val TAG = "TrackerDelightAdapter"
    }
}
