package com.zalririx.sdk.internal

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-shot alarm timer. Each resetTimer2 call schedules a single broadcast intervalMillis from
 * now, and the receiver is registered at construction until stop2 unregisters it.
 */
internal class ResettableTimer(
    private val context: Context,
    val callback: TimerCallback,
) {


    // Internal alarm manager
    private var alarmManager: AlarmManager? = null

    // Internal pending intent
    private var pendingIntent: PendingIntent? = null

    // An action sent by the alarmManager
    private val intentAction: String = ActionName + Random().nextLong()
    /**
     * -1 means unset. resetTimer2 throws IllegalStateException until this is set to a positive
     * value.
     */
    var intervalMillis = -1L

    /**
     * Guards unregisterReceiver so it runs at most once, even if stop2 is called repeatedly.
     */
    private val registered = AtomicBoolean(false)
    private var receiver: TimerReceiver? = null

    init {
        val r = TimerReceiver(this).also { receiver = it }
        // Not exported, so only broadcasts from this app reach the receiver. The action carries a
        // random suffix, so it is unique per instance.
        ContextCompat.registerReceiver(
            context,
            r,
            IntentFilter(intentAction),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        registered.set(true)
        SE_Logger.debug(TAG, "ResettableTimer: StartHeartBeatScheduler intentAction: $intentAction")
    }

    // Starts the timer with a desired interval
    fun resetTimer2() {
        SE_Logger.debug(TAG, "ResettableTimer: StartHeartBeatScheduler intentAction: $intentAction.resetTimer()")
        //Cancel alarm if it exists
        pendingIntent?.let {
            // The old alarm is cancelled before the interval check, so a failing check still
            // leaves no alarm pending.
            it.cancel()
            alarmManager?.cancel(it)
            pendingIntent = null
        }
        // Check whether the interval has been set
        check(intervalMillis > 0L) { "A position interval must be set" }
        // Get the alarm manager
        if(alarmManager == null) alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Setup the intent sent by the alarmManager
        // We only need to instantiate the intent action
        val intent = Intent(intentAction)
        // Request code 0 is shared, but the per-instance action keeps instances from overwriting
        // each other's PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Trigger alarm interval
        val triggerInterval = Calendar.getInstance().timeInMillis + intervalMillis

        // RTC uses wall-clock time and does not wake the device, and delivery may be deferred.
        alarmManager?.set(AlarmManager.RTC, triggerInterval, pendingIntent)
        // Set the pending intent
        this.pendingIntent = pendingIntent
    }

    // Stops the timer
    fun stop2() {
        SE_Logger.debug(TAG, "ResettableTimer: StartHeartBeatScheduler intentAction: $intentAction.stop()")
        //Cancel alarm if it exists
        pendingIntent?.let {
            it.cancel()
            alarmManager?.cancel(it)
            pendingIntent = null
        }
        // Unregister the broadcast receiver
        receiver?.let {
            // Only the caller that flips true to false unregisters; later calls skip straight to
            // clearing receiver.
            if(registered.compareAndSet(true, false)) {
                try {
                    context.unregisterReceiver(it)
                } catch (e: IllegalArgumentException) {
                    SE_Logger.debug(TAG, "Already unregistered") }
            }
            receiver = null
        }
    }

    private companion object {
        const val TAG = "Pc"
        const val ActionName = "com.zalririx.broadcast.RESETTABLE_TIMER"
    }
}
