package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Where the last check-in attempt is kept (ContextHolder: a file in noBackupFilesDir). */
internal typealias CheckInAttemptStorage = ContextHolder

internal fun CheckInAttemptStorage.loadCheckInAttemptData(): CheckInAttemptData? = CheckInAttemptLoader(this).load()

internal suspend fun CheckInAttemptStorage.clearData() = CheckInAttemptCleanup(this).cleanup()

/** Writes a check-in's timing into the new tracker's events (CheckInTracker). */
internal interface CheckInTrackerContract {
    suspend fun trackCheckIn(trackerId: TrackerId)
}
