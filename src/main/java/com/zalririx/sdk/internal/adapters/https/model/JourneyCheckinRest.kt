/*
 * Gives a serializable form of JourneyCheckin whose only field, timestamp, is encoded and decoded
 * through InstantSerializer.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckin
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class JourneyCheckinRest(
    @Serializable(with = InstantSerializer::class)
    override val timestamp: Instant,
) : JourneyCheckin
