/*
 * Serializable REST model pairing an optional authorisation with its travellers, exposed through
 * the TravelAuthorisationsAndTravellers interface.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorisationsAndTravellers
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.TravellerListSerializer
import kotlinx.serialization.Serializable

/**
 * travelAuthorisation may be null, and the list of interface-typed travellers goes through
 * TravellerListSerializer instead of the default list serializer.
 */
@Serializable
data class TravelAuthorisationsAndTravellersRest(
    override val travelAuthorisation: TravelAuthorisationRest?,
    @Serializable(with = TravellerListSerializer::class) override val travellers: List<Traveller>
): TravelAuthorisationsAndTravellers
