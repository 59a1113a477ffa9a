/*
 * Maps a JSON travelcard object onto a data class implementing SwissPassTravelcard.Zones, renaming
 * several wire keys and decoding both timestamps through InstantSerializer.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zone.ZoneId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer

@SerialName("zones")
@Serializable
data class ZonesRest(
    override val id: String,
    @Contextual override val tariffId: TariffId,
    override val classLevel: ClassLevel,
    @SerialName("displayValidFrom") override val displayValidityStart: String,
    @SerialName("displayValidTo") override val displayValidityEnd: String,
    @Serializable(with = InstantSerializer::class) override val validFrom: Instant,
    @SerialName("validTo") @Serializable(with = InstantSerializer::class) override val validUntil: Instant,
    @SerialName("zoneIds") override val zones: List<ZoneId>
) : SwissPassTravelcard.Zones
