/*
 * Records a check-in as a pair of "checkIn" events around the moment a tracker is created.
 * onCheckInStarted stores the server time of the attempt. When onCheckedIn, or trackCheckIn called
 * directly, later supplies the tracker id, a "begin" event at the stored time and a "success"
 * event at the current server time are saved for that tracker, and the stored attempt is cleared.
 * onTrackerAlreadyExists clears the attempt without saving any events.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class CheckInTracker(
    private val serverClock: ServerClock,
    private val checkInAttemptStorage: CheckInAttemptStorage,
    private val eventsSqliteAdapter: EventsRepository
) : CheckInTrackerContract, TrackingMonitor {

    /** The attempt's server time is kept (a file) until the tracker it leads to exists. */
    override suspend fun onCheckInStarted() =
        CheckInAttemptWriter(checkInAttemptStorage, CheckInAttemptData(serverClock.currentTime())).write()

    override suspend fun onCheckedIn(trackerData: TrackerData) = trackCheckIn(trackerData.id)

    /** No new tracker comes of the attempt: it is dropped. */
    override suspend fun onTrackerAlreadyExists() = checkInAttemptStorage.clearData()

    override suspend fun onTrackerDiscarded() {}

    override suspend fun trackCheckIn(trackerId: TrackerId) {
        // With no stored attempt, or one without a time, no events are saved, but the storage is
        // still cleared below.
        val checkInAttemptData = checkInAttemptStorage.loadCheckInAttemptData()
        val startTime = checkInAttemptData?.serverClockTime
        if (startTime != null) {
            eventsSqliteAdapter.saveEvent(
                trackerId,
                DataEvent(
                    CHECK_IN_EVENT_TYPE,
                    buildJsonObject {
                        put(JSON_STATE, STATE_BEGIN)
                    },
                    TrackingEventSource.APP,
                    startTime
                )
            )
            // The success time is read now rather than at the start, so the pair spans from the
            // attempt to the tracker's arrival.
            val endTime = serverClock.currentTime()
            eventsSqliteAdapter.saveEvent(
                trackerId,
                DataEvent(
                    CHECK_IN_EVENT_TYPE,
                    buildJsonObject {
                        put(JSON_STATE, STATE_SUCCESS)
                    },
                    TrackingEventSource.APP,
                    endTime
                )
            )
        }
        // Runs in every case, so a stale attempt cannot give a later tracker a wrong begin time.
        checkInAttemptStorage.clearData()
    }

    companion object {
        private const val CHECK_IN_EVENT_TYPE = "checkIn"
        private const val JSON_STATE = "state"
        private const val STATE_BEGIN = "begin"
        private const val STATE_SUCCESS = "success"
    }
}
