/*
 * Serializable TrackerId that wraps a string and rejects empty values at construction.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.Serializable

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

@Serializable
data class TrackerIdRest(
        val value: String,
) : TrackerId {

    /**
     * Also runs when decoding, so an empty string throws IllegalArgumentException.
     */
    init {
        require(value.isNotEmpty()) { "Argument can't be empty" }
    }

    override fun value(): String = value
}
