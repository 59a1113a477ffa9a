/*
 * Describes a travelcard held on a SwissPass. Every kind shares the id, tariff, class and validity
 * fields, and the nested subtypes tell the kinds apart, so a caller branches on HalfFare, Tariff,
 * Zones or Unknown.
 */
package com.zalririx.sdk.api.domains.pass.swisspass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zone.ZoneId
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A travelcard held on a SwissPass. */
interface SwissPassTravelcard {
    val id: String
    val tariffId: TariffId
    val classLevel: ClassLevel
    /**
     * Display texts for the validity, kept apart from the Instant bounds validFrom and validUntil.
     */
    val displayValidityStart: String
    val displayValidityEnd: String
    val validFrom: Instant
    val validUntil: Instant

    interface HalfFare : SwissPassTravelcard

    interface Tariff : SwissPassTravelcard

    interface Zones : SwissPassTravelcard {
        val zones: List<ZoneId>
    }

    interface Unknown : SwissPassTravelcard
}
