/*
 * Serializable payload for a non-public-transport leg, holding its start time, end time and
 * transport type. Both times are encoded through InstantSerializer, and the serial name and the
 * type property come from the same TYPE constant.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyNonPTLeg
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import com.zalririx.sdk.internal.InstantSerializer

@Serializable
@SerialName(JourneyNonPTLegRest.TYPE)
internal data class JourneyNonPTLegRest(

    @Serializable(with = InstantSerializer::class)
    override val startTime: Instant,

    @Serializable(with = InstantSerializer::class)
    override val endTime: Instant,

    override val transportType: NonPTTransportType
) : JourneyNonPTLeg, JourneyLegRest() {

    /**
     * This getter has no backing field, so kotlinx.serialization does not encode it. It only
     * reports TYPE to code that holds a JourneyLegRest.
     */
    override val type: String
        get() = TYPE

    companion object {
        const val TYPE = "NonPT"
    }
}
