/*
 * Decodes a SwissPassTravelcard.Unknown from JSON whose polymorphic type tag is "unknown", mapping
 * the keys displayValidFrom, displayValidTo and validTo onto differently named properties.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer2

@Serializable
@SerialName("unknown")
internal data class UnknownRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    @SerialName("displayValidFrom") override val displayValidityStart: String,
    @SerialName("displayValidTo") override val displayValidityEnd: String,
    @Serializable(with = InstantSerializer2::class) override val validFrom: Instant,
    @SerialName("validTo")
    @Serializable(with = InstantSerializer2::class)
    override val validUntil: Instant
) : SwissPassTravelcard.Unknown
