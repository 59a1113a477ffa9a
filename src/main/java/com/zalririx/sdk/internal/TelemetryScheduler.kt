/*
 * Schedules the periodic telemetry worker with WorkManager under the unique name telemetry. It
 * requires a network connection and passes the upTo cutoff in epoch milliseconds plus a retry
 * limit of 5 as input data.
 */
package com.zalririx.sdk.internal

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.telemetry.TelemetryWorker
import java.util.concurrent.TimeUnit

private const val TAG = "TelemetryWorkmanager"

class TelemetryScheduler(
    val workManager: WorkManager,
) {
    fun scheduleTelemetry(upTo: Instant) {
        // Runs at the shortest periodic interval allowed (15 minutes) while connected. Failed runs
        // back off exponentially, starting at 30 s.
        val request = PeriodicWorkRequestBuilder<TelemetryWorker>(
            PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
            TimeUnit.MILLISECONDS,
        )
            .addTag("telemetry")
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setInputData(workDataOf(
                "upTo" to upTo.toEpochMilli(),
                "maxretries" to 5,
            ))
            .build()
        SdkLog.debug(TAG, "Enqueuing work request")

        // REPLACE cancels any telemetry work already enqueued under this name and enqueues the new
        // request. Calling this again therefore updates upTo instead of adding a second periodic
        // job.
        workManager.enqueueUniquePeriodicWork(
            /* uniqueWorkName = */ "telemetry",
            ExistingPeriodicWorkPolicy.REPLACE,
            request,
        )
    }
}
