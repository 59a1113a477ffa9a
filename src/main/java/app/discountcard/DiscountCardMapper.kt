/*
 * Converts the three stored discount-card kinds into the one display model the UI shows. Each
 * mapper fills the fields its source has and leaves the rest to the model's defaults. Stored and
 * KKMS cards get their type from mapCardType through their numeric cardId, while user-added cards
 * get a fixed type and owner.
 */
package app.discountcard

import at.talrerix.ts.data.local.entities.discountCard.CardNavigation
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardEntity
import at.talrerix.ts.data.local.entities.discountCard.KkmsDiscountCard
import at.talrerix.ts.data.local.entities.discountCard.UserAddedDiscountCardEntity
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardType

/**
 * The branches are checked in order and the first match wins. Any code not listed, including zero
 * or a negative value, falls through to UNDEFINED, so a new card code needs its own branch here to
 * get a specific type.
 */
private fun mapCardType(cardType: Int): DiscountCardType {
    return when {
        cardType == 305 -> DiscountCardType.KLIMATICKET_VORTEILSABO
        cardType in arrayOf(300, 301) -> DiscountCardType.JUBELPACKERL
        cardType in arrayOf(119, 108, 118, 120, 121, 122, 125, 9097862) -> DiscountCardType.VORTEILSCARD
        cardType in arrayOf(
            100000001,
            100000003,
            100000005,
            100000006,
            100000009,
            100000010,
            100000011,
            100000012,
            100000017,
            100000018,
            100000019,
            100000021,
            100000022
        ) -> DiscountCardType.KLIMATICKET

        else -> DiscountCardType.UNDEFINED
    }
}

/**
 * A null productTypes becomes an empty list, so the display model never holds null in that field.
 */
fun DiscountCardEntity.toDisplayModel(): DiscountCardDisplayModel =
    DiscountCardDisplayModel(
        orderPartId = orderPartId,
        cardNumber = cardNumber,
        name = name,
        validFrom = validFrom,
        validTo = validTo,
        person = person,
        cardNavigation = CardNavigation.NATIVE_DISCOUNT_CARD,
        productTypes = productTypes?.toList() ?: emptyList(),
        order = order,
        text2speech = text2speech,
        imagePath = imageFilePath,
        userAdded = false,
        discountCardType = mapCardType(cardId),
        ownerIdentification = ownerIdentification
    )

/**
 * Uses the Aztec code path as the image and identifies the card by kkmsCardId instead of
 * orderPartId.
 */
fun KkmsDiscountCard.kkmsToDisplayModel(): DiscountCardDisplayModel =
    DiscountCardDisplayModel(
        kkmsCardId = kkmsCardId,
        cardNumber = cardNumber,
        name = name,
        validFrom = validFrom,
        validTo = validTo,
        person = person,
        cardNavigation = CardNavigation.DISCOUNT_CARD,
        order = order,
        imagePath = aztecCodePath,
        discountCardType = mapCardType(cardId),
        ownerIdentification = ownerIdentification
    )

/**
 * The numeric id is turned into a string for orderPartId, so these cards share the field that
 * stored cards fill with their order part id.
 */
fun UserAddedDiscountCardEntity.userAddedToDisplayModel(): DiscountCardDisplayModel =
    DiscountCardDisplayModel(
        orderPartId = id.toString(),
        cardNumber = cardNumber,
        name = name,
        validFrom = validFrom,
        validTo = validTo,
        person = person,
        cardNavigation = CardNavigation.NATIVE_DISCOUNT_CARD,
        order = order,
        text2speech = text2speech,
        imagePath = imageFilePath,
        userAdded = true,
        // user-added cards are always shown as KlimaTicket cards
        discountCardType = DiscountCardType.KLIMATICKET,
        ownerIdentification = OwnerIdentification.BMK
    )
