/*
 * Forwards each activity event from the ActivityListener callback into the TrackingEventBuffer.
 * Listener errors are only logged at debug level, and only when SdkLog is enabled.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.internal.domains.events.ActivityEvent

internal class ActivityEventListener(
    private val trackingEventBuffer: TrackingEventBuffer
) : ActivityListener {

    override fun onActivityEvent(event: ActivityEvent) {
        trackingEventBuffer.pushEvent(event)
    }

    override fun onError(error: Exception) {
        if (SdkLog.enabled) {
            Log.d("Tg", "UserActivityListener onError", error)
        }
    }
}
