package com.zalririx.sdk.internal

/** Asks the tracking state machine to stop the tracking service. */
internal object StopEvent : Decodable {
    override fun toString(): String = "Stop"
}
