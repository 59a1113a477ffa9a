/*
 * Reconciles the stored trackers with the one being resumed. It deletes the others' events,
 * records and motion data, then updates the kept tracker's launch state.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import kotlinx.coroutines.runBlocking

/**
 * Drops every stored tracker other than [trackerData] and resumes the remaining one.
 */
class TrackerResumeAction(
    private val manager: TrackersManager,
    private val trackers: Set<TrackerData>,
    private val trackerData: TrackerData
) {

    suspend fun run() {
        val (sameTrackers, otherTrackers) = trackers.partition { it.id == trackerData.id }

        otherTrackers.forEach {
            manager.eventsSqliteAdapter.deleteAllForTracker(it.id)

            manager.trackerSqliteAdapter.deleteTracker2(it)

            // Blocks until cleanup finishes, so the cleanup runs once per dropped tracker, one
            // after another.
            runBlocking {
                startMotionDataCleanup(manager)
            }
        }

       // With no stored match, the given data is inserted first. Otherwise the first stored copy,
       // not trackerData, is marked resumed.
       if (sameTrackers.isEmpty()) {

            manager.trackerSqliteAdapter.insertTracker(trackerData)

            manager.updateTrackerState(
               trackerData,
                LaunchType.RESUMED,
            )

        } else {
            manager.updateTrackerState(
                sameTrackers.first(),
                LaunchType.RESUMED,
            )
        }
    }

}
