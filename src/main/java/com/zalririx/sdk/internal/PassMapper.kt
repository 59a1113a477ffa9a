/*
 * Converts each domain pass subtype into its REST model by copying fields through the pass's
 * accessor methods. The mapping keeps no state and is a single when over the pass type, so which
 * fields are sent depends on the subtype. A new field has to be added to both the model and its
 * branch.
 */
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
import com.zalririx.sdk.internal.adapters.json.pass.VvvCardPassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonePassRest

/**
 * JvmStatic on toRest lets Java callers use it as a static method, without going through INSTANCE.
 */
internal object PassMapper {

    /**
     * The when has no else branch yet compiles as an expression, so these six checks cover every
     * Pass subtype, and a new subtype needs a branch here. Every branch copies id, validFrom,
     * validTo and createdAt. tariffId comes from tariffId2 for the zone, tariff, generic and
     * half-fare passes. VvvCard and Swiss passes send no tariff, and VvvCard sends no class level.
     * ZonePass adds zoneIds, GenericPass adds metaId and displayName, SwissPass adds ckmNumber,
     * and VvvCardPass adds number, dominoNames and userImageId.
     */
    @JvmStatic
    fun toRest(pass: Pass): PassRest = when (pass) {
            is ZonePass -> ZonePassRest(
                zoneIds = pass.zoneIds(),
                id = pass.id(),
                tariffId = pass.tariffId2(),
                classLevel = pass.classLevel(),
                validFrom = pass.validFrom(),
                validTo = pass.validTo(),
                createdAt = pass.createdAt()
            )

            is TariffPass -> TariffPassRest(
                id = pass.id(),
                tariffId = pass.tariffId2(),
                classLevel = pass.classLevel(),
                validFrom = pass.validFrom(),
                validTo = pass.validTo(),
                createdAt = pass.createdAt()
            )

            is VvvCardPass -> VvvCardPassRest(
                number = pass.number(),
                dominoNames = pass.dominoNames(),
                userImageId = pass.userImageId(),
                id = pass.id(),
                validFrom = pass.validFrom(),
                validTo = pass.validTo(),
                createdAt = pass.createdAt()
            )

            is GenericPass -> GenericPassRest(
                id = pass.id(),
                tariffId = pass.tariffId2(),
                classLevel = pass.classLevel(),
                validFrom = pass.validFrom(),
                validTo = pass.validTo(),
                createdAt = pass.createdAt(),
                metaId = pass.metaId(),
                displayName = pass.displayName()
            )

            is HalfFarePass -> HalfFarePassRest(
                id = pass.id(),
                tariffId = pass.tariffId2(),
                validFrom = pass.validFrom(),
                validTo = pass.validTo(),
                createdAt = pass.createdAt(),
                classLevel = pass.classLevel()
            )

            is SwissPass -> SwissPassRest(
                id = pass.id(),
                ckmNumber = pass.ckmNumber(),
                validFrom = pass.validFrom(),
                validTo = pass.validTo(),
                createdAt = pass.createdAt(),
                classLevel = pass.classLevel()
            )
        }
}
