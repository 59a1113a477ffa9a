/*
 * Forwards each accepted value to the tracking event buffer, casting it to a power event.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.PowerEvent

internal class PowerEventListener(private val trackingEventBuffer: TrackingEventBuffer) :
    ValueSinkMarker {

    override fun accept(value: Any) {
        trackingEventBuffer.pushEvent(value as PowerEvent)
    }
}
