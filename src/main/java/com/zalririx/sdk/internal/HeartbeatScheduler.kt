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

    fun start(heartbeatInterval: Duration) {
        if (SdkLog.isDebugEnabled) {
            Log.d("w7", "register() startHeartBeatScheduler()", null)
        }

        // Only the first start() creates a timer; later calls, even with another interval, leave
        // the running timer unchanged.
        if (timer == null) {
            timer = ResettableTimer(context, ::onHeartbeat).apply {
                intervalInMs = heartbeatInterval.toMillis()
                start()
            }
        }
    }

    /**
     * Calls start() on the timer again after every tick so heartbeats repeat. With no listener
     * set, the event is skipped but the timer still restarts.
     */
    private fun onHeartbeat() {
        // The cast requires serverClock to be a ServerTimeClock, otherwise this throws
        // ClassCastException.
        heartbeatListener?.invoke(
            HeartbeatEvent(TrackingEventSource.APP, (serverClock as ServerTimeClock).currentTime())
        )
        timer?.start()
    }
}
