package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.ClockInfoEvent

/** Receives each device clock or time zone change from the clock info monitor. */
internal fun interface ClockInfoListener {
    fun onClockInfoChanged(event: ClockInfoEvent)
}
