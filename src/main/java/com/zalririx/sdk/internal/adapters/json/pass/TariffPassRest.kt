/*
 * Maps a tariff pass JSON object onto the PassRest contract using kotlinx.serialization, and
 * accepts null for every field except tariffId.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * TariffId is resolved through a contextual serializer from the SerializersModule, so decoding
 * fails unless one is registered; the three timestamps go through InstantSerializer2.
 */
@Serializable
@SerialName("tariff")
internal data class TariffPassRest(
    override val id: String?,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel?,
    @Serializable(with = InstantSerializer2::class) override val validFrom: Instant?,
    @Serializable(with = InstantSerializer2::class) override val validTo: Instant?,
    @Serializable(with = InstantSerializer2::class) override val createdAt: Instant?,
) : PassRest
