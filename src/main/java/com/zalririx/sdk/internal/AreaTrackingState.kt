/*
 * Holds the tracking state for one area: a position filter, the position events gathered so far,
 * the last instant seen and an optional callback.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.PositionEvent

class AreaTrackingState(
    val area: Area
) {
    val positionFilter: PositionEventFilter = PositionEventFilter()
    val positions: ArrayList<PositionEvent> = ArrayList()
    var lastInstant: Instant? = null

    var trackingStateCallback: ((Any?) -> Unit)? = null

}
