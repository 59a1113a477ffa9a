package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.ActivityEvent

/** Receives each recognised activity, and failures to start recognition, from the activity monitor. */
internal interface ActivityListener {
    fun onActivityEvent(event: ActivityEvent)

    fun onError(error: Exception)
}
