package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.GenericPass
import com.zalririx.sdk.api.domains.pass.HalfFarePass
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.SwissPass
import com.zalririx.sdk.api.domains.pass.TariffPass
import com.zalririx.sdk.api.domains.pass.VvvCardPass
import com.zalririx.sdk.api.domains.pass.ZonePass
import com.zalririx.sdk.internal.adapters.json.pass.GenericPassRest
import com.zalririx.sdk.internal.adapters.json.pass.HalfFarePassRest
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.adapters.json.pass.SwissPassRest
import com.zalririx.sdk.internal.adapters.json.pass.TariffPassRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownPassTypeRest
import com.zalririx.sdk.internal.adapters.json.pass.VvvCardPassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonePassRest

/**
 * The field order differs by pass type and must follow each ofInternal signature. For example,
 * HalfFarePass takes createdAt before classLevel, while ZonePass puts zoneIds before createdAt.
 */
fun toDomainPass(pass: PassRest): Pass = when (pass) {
    is GenericPassRest -> GenericPass.ofInternal(pass.id, pass.tariffId, pass.classLevel, pass.validFrom, pass.validTo, pass.metaId, pass.displayName, pass.createdAt)
    is HalfFarePassRest -> HalfFarePass.ofInternal(pass.id, pass.tariffId, pass.validFrom, pass.validTo, pass.createdAt, pass.classLevel)
    is SwissPassRest -> SwissPass.ofInternal(pass.id, pass.ckmNumber, pass.travelcards, pass.classLevel, pass.validFrom, pass.validTo, pass.createdAt)
    is TariffPassRest -> TariffPass.ofInternal(pass.id, pass.tariffId, pass.classLevel, pass.validFrom, pass.validTo, pass.createdAt)
    is VvvCardPassRest -> VvvCardPass.ofInternal(pass.id, pass.number, pass.classLevel, pass.validFrom, pass.validTo, pass.createdAt, pass.dominoNames, pass.userImageId)
    is ZonePassRest -> ZonePass.ofInternal(pass.id, pass.tariffId, pass.classLevel, pass.validFrom, pass.validTo, pass.zoneIds, pass.createdAt)
    // UnknownPassTypeRest is matched by equality rather than by type check, and calling this
    // directly with it always throws.
    UnknownPassTypeRest -> throw IllegalArgumentException("Cannot map ${UnknownPassTypeRest::class.simpleName}")
}

/**
 * A list of three records with one unknown record in the middle yields two passes, kept in their
 * original order.
 */
fun toDomainPasses(passes: List<PassRest>): List<Pass> = passes.filterNot { it is UnknownPassTypeRest }.map { toDomainPass(it) }
