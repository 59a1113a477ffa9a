/*
 * Delivers HeartbeatEvents to one listener at a fixed interval, using a ResettableTimer that is
 * reset after each tick. start stores the listener and creates a timer only when none exists. stop
 * discards both the timer and the listener.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent

internal class HeartbeatScheduler(private val context: Context, private val serverClock: ServerClock) :
    HeartbeatMonitor {

    private var timer: ResettableTimer? = null
    var heartbeatListener: ((HeartbeatEvent) -> Unit)? = null

    override fun start(heartbeatInterval: Duration, listener: (HeartbeatEvent) -> Unit) {
        // The listener is replaced even while a timer already runs, so a second start changes who
        // is notified but keeps the first interval.
        heartbeatListener = listener
        if (SdkLog.enabled) {
            Log.d("w7", "register() startHeartBeatScheduler()", null)
        }

        if (timer == null) {
            timer = ResettableTimer(context, ::onHeartbeat).apply {
                intervalMillis = heartbeatInterval.toMillis()
                resetTimer2()
            }
        }
    }

    private fun onHeartbeat() {
        // The cast requires serverClock to be a ServerTimeClock, otherwise this throws
        // ClassCastException.
        heartbeatListener?.invoke(
            HeartbeatEvent(TrackingEventSource.APP, (serverClock as ServerTimeClock).currentTime())
        )
        timer?.resetTimer2()
    }

    /** Stops the timer; the next start() begins a new one. */
    override fun stop() {
        timer?.stop2()
        timer = null
        // With the listener cleared and the timer null, a tick that still fires after stop
        // notifies nobody and resets nothing.
        heartbeatListener = null
    }
}
