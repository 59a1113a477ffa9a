/*
 * Models the passes a user can hold as a sealed class. Pass keeps the shared fields: id, tariff
 * id, class level, validity and creation time. Each subclass adds what its kind carries. Every
 * subclass has a private constructor and an internal ofInternal factory, so only code in the same
 * module can build one. SwissPass and VvvCardPass set a fixed tariff id themselves instead of
 * taking one.
 */
package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.ImageId
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A pass the user (or a companion) holds; its kind decides which tariffs it lowers. */
sealed class Pass(
    private val id: String?,
    private val tariffId: TariffId,
    private val classLevel: ClassLevel?,
    private val validFrom: Instant?,
    private val validTo: Instant?,
    private val createdAt: Instant?,
) {
    /**
     * Of the shared fields only tariffId is non-null. Neither Pass nor its subclasses override
     * equals, so two passes with equal fields compare unequal unless they are the same object.
     */
    fun id(): String? = id
    fun tariffId2(): TariffId = tariffId
    fun classLevel(): ClassLevel? = classLevel
    fun validFrom(): Instant? = validFrom
    fun validTo(): Instant? = validTo
    fun createdAt(): Instant? = createdAt
}

/**
 * metaId and displayName sit between validTo and createdAt in the parameter list, so positional
 * calls must keep that order.
 */
class GenericPass private constructor(
    id: String?, tariffId: TariffId, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?,
    private val metaId: String?, private val displayName: String?, createdAt: Instant?,
) : Pass(id, tariffId, classLevel, validFrom, validTo, createdAt) {
    fun metaId(): String? = metaId
    fun displayName(): String? = displayName

    companion object {
        internal fun ofInternal(
            id: String?, tariffId: TariffId, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?,
            metaId: String?, displayName: String?, createdAt: Instant?,
        ) = GenericPass(id, tariffId, classLevel, validFrom, validTo, metaId, displayName, createdAt)
    }
}

/**
 * Its parameters run in a different order, with createdAt before classLevel: ofInternal(id,
 * tariffId, validFrom, validTo, createdAt, classLevel). The two have different types, so swapping
 * them fails to compile, except when both arguments are null literals.
 */
class HalfFarePass private constructor(
    id: String?, tariffId: TariffId, validFrom: Instant?, validTo: Instant?, createdAt: Instant?, classLevel: ClassLevel?,
) : Pass(id, tariffId, classLevel, validFrom, validTo, createdAt) {
    companion object {
        internal fun ofInternal(
            id: String?, tariffId: TariffId, validFrom: Instant?, validTo: Instant?, createdAt: Instant?, classLevel: ClassLevel?,
        ) = HalfFarePass(id, tariffId, validFrom, validTo, createdAt, classLevel)
    }
}

/**
 * Takes no tariff id; it passes the constant T-CH-swisspass to Pass.
 */
class SwissPass private constructor(
    id: String?, private val ckmNumber: CkmNumber?, private val travelcards: List<SwissPassTravelcard>?,
    classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?, createdAt: Instant?,
) : Pass(id, TariffId.create("T-CH-swisspass"), classLevel, validFrom, validTo, createdAt) {
    fun ckmNumber(): CkmNumber? = ckmNumber
    /**
     * Returns an empty list when travelcards is null, unlike dominoNames and zoneIds, which return
     * the stored value even when it is null.
     */
    fun travelcards(): List<SwissPassTravelcard> = travelcards.orEmpty()

    companion object {
        internal fun ofInternal(
            id: String?, ckmNumber: CkmNumber?, travelcards: List<SwissPassTravelcard>?,
            classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?, createdAt: Instant?,
        ) = SwissPass(id, ckmNumber, travelcards, classLevel, validFrom, validTo, createdAt)
    }
}

class TariffPass private constructor(
    id: String?, tariffId: TariffId, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?, createdAt: Instant?,
) : Pass(id, tariffId, classLevel, validFrom, validTo, createdAt) {
    companion object {
        internal fun ofInternal(
            id: String?, tariffId: TariffId, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?, createdAt: Instant?,
        ) = TariffPass(id, tariffId, classLevel, validFrom, validTo, createdAt)
    }
}

/**
 * Like SwissPass, it fixes its tariff id to a constant. number follows id, and dominoNames and
 * userImageId come after createdAt.
 */
class VvvCardPass private constructor(
    id: String?, private val number: String?, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?,
    createdAt: Instant?, private val dominoNames: List<String>?, private val userImageId: ImageId?,
) : Pass(id, TariffId.create("T-AT-vvv"), classLevel, validFrom, validTo, createdAt) {
    fun number(): String? = number
    fun dominoNames(): List<String>? = dominoNames
    fun userImageId(): ImageId? = userImageId

    companion object {
        internal fun ofInternal(
            id: String?, number: String?, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?,
            createdAt: Instant?, dominoNames: List<String>?, userImageId: ImageId?,
        ) = VvvCardPass(id, number, classLevel, validFrom, validTo, createdAt, dominoNames, userImageId)
    }
}

class ZonePass private constructor(
    id: String?, tariffId: TariffId, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?,
    private val zoneIds: List<String>?, createdAt: Instant?,
) : Pass(id, tariffId, classLevel, validFrom, validTo, createdAt) {
    fun zoneIds(): List<String>? = zoneIds

    companion object {
        internal fun ofInternal(
            id: String?, tariffId: TariffId, classLevel: ClassLevel?, validFrom: Instant?, validTo: Instant?,
            zoneIds: List<String>?, createdAt: Instant?,
        ) = ZonePass(id, tariffId, classLevel, validFrom, validTo, zoneIds, createdAt)
    }
}
