package com.zalririx.sdk.api

/**
 * The headers an app may add to every SDK call, by their name on the wire.
 */
enum class CustomHeader(val headerValue: String) {
    CHANNEL("channel"),
    A11N("a11n"),
    XTSSUPPORTID("x-ts-supportid"),
}
