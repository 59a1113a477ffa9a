package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/** A half-fare travelcard on a SwissPass; tagged "halfFare". */
@Serializable
@SerialName("halfFare")
internal data class HalfFareRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    @SerialName("displayValidFrom") override val displayValidityStart: String,
    @SerialName("displayValidTo") override val displayValidityEnd: String,
    @Serializable(with = InstantSerializer2::class) override val validFrom: Instant,
    @SerialName("validTo") @Serializable(with = InstantSerializer2::class) override val validUntil: Instant,
) : SwissPassTravelcard.HalfFare
