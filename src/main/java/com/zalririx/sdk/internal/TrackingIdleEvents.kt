/*
 * Builds a "trackingIdleReason" data event stamped with server-clock time. Its data is a JSON
 * object with one "reason" array holding the given strings in list order.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray

internal object TrackingIdleEvents {
    fun createEvent(serverClock: ServerClock, reasons: ArrayList<String>): DataEvent {
        // Local extension that captures the reasons list from createEvent and appends it inside
        // the putJsonArray builder. An empty list yields "reason": [].
        fun JsonArrayBuilder.putReasons() {
            reasons.forEach { reason ->
                add(reason)
            }
        }

        return DataEvent(
                subtype = "trackingIdleReason",
                data =
                buildJsonObject {
                    putJsonArray("reason") {
                        putReasons()
                    }
                },
                eventSource = TrackingEventSource.APP,
                eventTime = serverClock.currentTime()
        )
    }
}
