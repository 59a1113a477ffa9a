/*
 * Serializable payload for a public-transport leg, holding its route info and station list. The
 * serial name and the type property both come from TYPE.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg

@Serializable
@SerialName(JourneyPTLegRest.TYPE)
internal data class JourneyPTLegRest(
    override val routeInfo: RouteInfoRest,
    override val stations: List<TimedStationRest>
) : JourneyPTLeg, JourneyLegRest() {

    /**
     * Computed with no backing field, so it is not encoded as a field.
     */
    override val type: String
        get() = TYPE

    companion object {
        const val TYPE = "PT"
    }
}
