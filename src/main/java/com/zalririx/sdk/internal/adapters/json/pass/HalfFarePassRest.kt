/*
 * Describes the JSON form of a half-fare pass as a PassRest variant handled by
 * kotlinx.serialization. It holds only the fields shared through PassRest and adds none of its
 * own.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "halfFare" is the discriminator value that picks this class during polymorphic decoding.
 * Serializing tariffId depends on a contextual TariffId serializer being registered, and
 * InstantSerializer handles the three nullable Instant fields.
 */
@Serializable
@SerialName("halfFare")
internal data class HalfFarePassRest(
    override val id: String?,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel?,
    @Serializable(with = InstantSerializer::class) override val validFrom: Instant?,
    @Serializable(with = InstantSerializer::class) override val validTo: Instant?,
    @Serializable(with = InstantSerializer::class) override val createdAt: Instant?,
) : PassRest
