package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent

/** Receives the tracking idle reasons, as a data event, from the tracking idle monitor. */
fun interface TrackingIdleListener {
    fun onEvent(event: DataEvent)
}
