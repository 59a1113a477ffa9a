package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckout
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.internal.InstantSerializer

/**
 * The reason is read by the registered JourneyCheckoutReasonSerializer (unknown values become
 * UNKNOWN). Both timestamps go through InstantSerializer because Instant is the SDK's own domain type rather
 * than a type the serializer handles by itself.
 */
@Serializable
data class JourneyCheckoutRest(
    @Contextual
    override val reason: JourneyCheckoutReason,
    @Serializable(with = InstantSerializer::class)
    override val timestamp: Instant,
    @Serializable(with = InstantSerializer::class)
    override val trackerClosedAt: Instant
) : JourneyCheckout
