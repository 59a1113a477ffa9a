/*
 * Handles uncaught exceptions for the process: it logs the failure, tells lifecycle listeners the
 * app crashed, cancels a notification and finishes the app's tasks. It then hands the exception to
 * any previous handler and ends the process. The last exception seen is kept, so a repeat of it,
 * or one directly caused by it, is ignored instead of running the shutdown again.
 */
package com.zalririx.sdk.internal

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class CrashHandler(
    private val context: Context,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    private var lastException: Throwable? = null

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Only the exception itself and its direct cause are compared with the stored one; a
        // deeper chain counts as a new crash.
        if (lastException != null && (ex === lastException || ex.cause === lastException)) {
            if (Logging.enabled) {
                Log.i(TAG, "Reentrant exception, ignoring", ex)
            }
            return
        }
        lastException = ex

        if (Logging.enabled) {
            Log.e(TAG, "Unhandled exception thrown, app will be killed.", ex)
        }

        // A failure while notifying listeners is logged and swallowed, so the task cleanup and
        // exit still run.
        try {
            SdkComponentHolder.getInstance(context).lifeCycleMonitor.get().notifyListeners(
                LifeCycleEvent(LifeCycleEvent.LifeCycleState.CRASHED, ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now()))
            )
        } catch (e: Throwable) {
            if (Logging.enabled) {
                Log.e(TAG, e.message, e)
            }
        }

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(10101)
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach {
            it.finishAndRemoveTask()
        }

        // The previous handler runs before exitProcess, which never returns; with no previous
        // handler the process still exits with status 0.
        defaultHandler?.uncaughtException(thread, ex)
        exitProcess(0)
    }

    companion object {

        private const val TAG = "UncaughtHandler"

        private val REENTRANT_THRESHOLD_MILLISECONDS = TimeUnit.SECONDS.toMillis(2)
    }
}
