/*
 * Decodes a tariff JSON object straight into the SwissPassTravelcard.Tariff domain interface, and
 * every field is required and non-null.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The JSON keys displayValidFrom, displayValidTo and validTo map to displayValidityStart,
 * displayValidityEnd and validUntil. A missing or null field makes decoding throw, since no
 * property has a default or a nullable type.
 */
@Serializable
@SerialName("tariff")
internal data class TariffRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    @SerialName("displayValidFrom") override val displayValidityStart: String,
    @SerialName("displayValidTo") override val displayValidityEnd: String,
    @Serializable(with = InstantSerializer2::class) override val validFrom: Instant,
    @SerialName("validTo") @Serializable(with = InstantSerializer2::class) override val validUntil: Instant,
) : SwissPassTravelcard.Tariff
