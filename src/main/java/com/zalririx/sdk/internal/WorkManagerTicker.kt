/*
 * Schedules a one-shot WorkManager job under a unique work name to produce a tick at a chosen
 * time, and exposes ticks through a shared flow. startTimer replaces any pending job with the same
 * tag, and stopTimer cancels it. onTick pushes one value to tickChannel for the collectors.
 */
package com.zalririx.sdk.internal

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.services.scheduling.TickerWorker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.TimeUnit

internal class WorkManagerTicker(
    private val workManager: WorkManager,
    private val workTag: String,
    private val diagnostics: (String) -> Unit
) : Ticker {
    /**
     * No replay and one buffer slot with DROP_OLDEST, so tryEmit never fails. A slow collector
     * sees at most one pending tick, and a tick emitted with no collectors is lost.
     */
    override val tickChannel = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)

    override fun startTimer(tickTime: Instant) {
        // Example: a tick time 30 seconds ahead gives an initial delay of 30000 ms.
        val delay = tickTime.durationSince(Instant.now())
        SdkLog.debug(
            "WorkerTickerImpl", "starting timer $workTag. Initial delay: ${delay.toMillis()}"
        )
        diagnostics("starting timer")
        val timeOut = delay.toMillis()

        val request = OneTimeWorkRequest
            .Builder(TickerWorker::class.java)
            .addTag(workTag)
            .setInitialDelay(timeOut, TimeUnit.MILLISECONDS)
            .build()

        // REPLACE cancels any unfinished job under this tag, so only the latest startTimer call
        // fires.
        workManager.enqueueUniqueWork(
            workTag,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    /** The tag's work ran (TickerWorker): one tick goes to the collectors. */
    fun onTick() {
        tickChannel.tryEmit(Unit)
    }

    override fun stopTimer() {
        SdkLog.debug("WorkerTickerImpl", "stopping timer $workTag")
        diagnostics("stopping timer")
        workManager.cancelUniqueWork(workTag)
    }
}
