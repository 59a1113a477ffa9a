package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.PositionEvent

/** The last position the out-of-community detector accepted, which the next ones are compared to. */
class PositionEventFilter {
    var position: PositionEvent? = null
}
