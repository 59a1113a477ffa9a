package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.TagRest

/**
 * Used to store extra information about the trip.
 */
interface Tag {

    companion object {
        @JvmStatic
        fun create(value: String): Tag {
            // Guards Java callers, which can pass null despite the non-null type.
            requireNotNull(value)
            // Whitespace-only values are rejected as well as empty ones.
            require(value.isNotBlank()) { "Argument should not be empty" }
            return TagRest(value)
        }
    }

    /**
     * The value of the tag.
     */
    fun value(): String

}
