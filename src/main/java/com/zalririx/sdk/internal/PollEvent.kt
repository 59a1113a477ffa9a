package com.zalririx.sdk.internal

/** Asks the tracking state machine to retry a start that failed. */
internal object PollEvent : Decodable {
    override fun toString(): String = "Poll"
}
