package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent

/** Sends a heartbeat to the listener every interval while a tracker runs (HeartbeatScheduler). */
interface HeartbeatMonitor {
    fun start(heartbeatInterval: Duration, listener: (HeartbeatEvent) -> Unit)

    fun stop()
}
