/*
 * Relays device clock changes to a synchronized set of listeners as ClockInfoEvent objects stamped
 * with serverClock time. The receiver is registered when the first listener arrives and
 * unregistered when the set empties or is cleared. onReceive builds a system event from a time or
 * time-zone broadcast, and postEvent builds one marked as coming from check-in with the default
 * calendar's zone id. Each delivery iterates over a copy of the set.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import java.util.Calendar
import java.util.Collections
import java.util.HashSet

/**
 * monitors device clock info and notifies managed listeners about changes
 */
internal class ClockInfoMonitor(
    private val context: Context,
    private val serverClock: ServerClock,
    private val timezoneProvider: EmptyMarker
) : BroadcastReceiver(), DomainListener
{
    // Locked by explicit synchronized blocks as well, so changing the set and registering or
    // unregistering the receiver happen as one step.
    private val listeners: MutableSet<ClockInfoListener> =
        Collections.synchronizedSet(HashSet())

    override fun getType(): ActivityType = ActivityType.CLOCK_INFO

    override fun addListener(l: ClockInfoListener) {
        synchronized(listeners) {
            val added = listeners.add(l)
            // The receiver is registered for both actions when the add made the set hold exactly
            // one listener.
            if (added && listeners.size == 1) {
                // The same receiver is registered twice with separate filters, and a single
                // unregisterReceiver call later removes both registrations.
                IntentFilter(Intent.ACTION_TIME_CHANGED).let { context.registerReceiver(this, it) }
                IntentFilter(Intent.ACTION_TIMEZONE_CHANGED).let { context.registerReceiver(this, it) }
            }
        }
    }

    override fun removeListener(listener: ClockInfoListener) {
        SdkLog.debug(LOG_TAG, "unregister() listener=" + listener.hashCode() + " containing " + listeners.size + " elements")
        synchronized(listeners) {
            listeners.remove(listener)
            if (listeners.isEmpty()) {
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException on Android, which is caught and only logged.
                    context.unregisterReceiver(this)
                } catch (e: IllegalArgumentException) {
                    SdkLog.debug(LOG_TAG, "Already unregistered")
                }
            }
        }
    }

    override fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
        // clearListeners always unregisters, even when no listener was ever added.
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            SdkLog.debug(LOG_TAG, "Already unregistered")
        }
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        // A broadcast without an action is ignored.
        when(intent.action ?: return) {
                Intent.ACTION_TIMEZONE_CHANGED -> {
                    // The new zone id is read from the broadcast's "time-zone" extra.
                    ClockInfoEvent(
                        isFromCheckin = false,
                        timeZone = intent.getStringExtra("time-zone")!!,
                        source = TrackingEventSource.SYSTEM,
                        timestamp = serverClock.currentTime()
                    ).let { clockInfoEvent ->
                        //Copy to prevent modification during iteration
                        ArrayList(listeners).forEach {
                            it.onClockInfoChanged(clockInfoEvent)
                        }
                    }
                }
            Intent.ACTION_TIME_CHANGED -> {
                // A time change broadcast carries no zone, so the default calendar's zone id is
                // used instead.
                ClockInfoEvent(
                    isFromCheckin = false,
                    timeZone = timezoneProvider.run { Calendar.getInstance().timeZone.id },
                    source = TrackingEventSource.SYSTEM,
                    timestamp = serverClock.currentTime()
                ).let { clockInfoEvent ->
                    //Copy to prevent modification during iteration
                    ArrayList(listeners).forEach {
                        it.onClockInfoChanged(clockInfoEvent)
                    }
                }
            }
        }
    }

    /** Hands the current time zone to the listeners as clock info taken at check-in. */
    fun postEvent() {
        // Reaches whatever listeners are currently in the set, whether or not the receiver is
        // registered.
        val clockInfoEvent = ClockInfoEvent(
            isFromCheckin = true,
            timeZone = timezoneProvider.run { Calendar.getInstance().timeZone.id },
            source = TrackingEventSource.SYSTEM,
            timestamp = serverClock.currentTime()
        )
        ArrayList(listeners).forEach { it.onClockInfoChanged(clockInfoEvent) }
    }

    override fun toString(): String = "ClockInfoMonitor"

    private companion object {
        const val LOG_TAG = "c1"
    }
}
