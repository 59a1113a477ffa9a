/*
 * Runs a scheduled WorkManager tick: doWork fetches the shared SDK component, chooses the ticker
 * from the work request's tags, and calls onTick between two trace messages. Timer work also
 * forwards each trace to the diagnostics processor, while idle-timer work only writes it to the
 * debug log.
 */
package com.zalririx.sdk.internal.services.scheduling

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zalririx.sdk.internal.ZalririxSdkComponent
import com.zalririx.sdk.internal.WorkManagerTicker
import com.zalririx.sdk.internal.SdkComponentHolder
import com.zalririx.sdk.internal.SdkLog

internal class TickerWorker(
    val appContext: Context,
    workerParams: WorkerParameters,
) :
    Worker(
        appContext,
        workerParams
    ) {
    override fun doWork(): Result {
        val sdk: ZalririxSdkComponent = SdkComponentHolder.getInstance(appContext)
        // The timer tag is tested first, so work carrying both tags runs the timer ticker; work
        // with neither tag succeeds without ticking.
        val (ticker: WorkManagerTicker, trace) = when {
            tags.contains("TIMER_WORK_TAG") ->
                sdk.timerTickerProvider.get() to { message: String -> logTimerMessage(sdk, message) }

            tags.contains("TRACKING_IDLE_TIMER_WORK_TAG") ->
                sdk.idleTickerProvider.get() to ::logMessage

            else -> return Result.success()
        }

        trace("executing timer")
        ticker.onTick()
        trace("executed timer")
        return Result.success()
    }

    private companion object {
        private fun logTimerMessage(sdk: ZalririxSdkComponent, message: String) {
            sdk.beOutProcessorProvider.get().onDiagnostics(message)
            logMessage(message)
        }

        private fun logMessage(message: String) {
            SdkLog.debug("WorkerTickerImpl", message)
        }
    }
}
