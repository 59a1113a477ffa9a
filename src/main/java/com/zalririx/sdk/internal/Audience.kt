/*
 * Wraps an audience string; construction throws IllegalArgumentException for empty or
 * whitespace-only values.
 */
package com.zalririx.sdk.internal

public data class Audience(public val value: String) {
    init {
        require(value.isNotBlank()) { "audience must not be blank: '$value'" }
    }
}
