/*
 * A PositionSink that discards every position event, whatever its provider type.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.PositionEvent

class NoOpPositionListener : PositionSink {

    override fun onPosition(positionEvent: PositionEvent, currentPositionProviderType: PositionProviderType) {
        // Do nothing
    }
}
