/*
 * Holds a discount card's data in mutable, nullable fields and converts it into one of two local
 * entity types. toDiscountCardEntity needs orderPartId and toKkmsDiscountCard needs kkmsCardId.
 * Each throws IllegalArgumentException when its key is null. Both set cardId to 0 and
 * ownerIdentification to UNSPECIFIED when they are missing. The caller supplies the order and any
 * file paths.
 */
package at.talrerix.ts.data.models.discountCards

import at.talrerix.ts.data.local.entities.discountCard.CardNavigation
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardEntity
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson
import at.talrerix.ts.data.local.entities.discountCard.KkmsDiscountCard
import at.talrerix.ts.data.local.entities.discountCard.ProductType
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import java.time.LocalDate

/**
 * Every field defaults to null, so an instance can be built from any subset of values; nothing is
 * checked until one of the conversions runs.
 */
data class DiscountCardDto(
    var kkmsCardId: Int? = null,
    var orderPartId: String? = null,
    var cardNumber: String? = null,
    var name: String? = null,
    var validFrom: LocalDate? = null,
    var validTo: LocalDate? = null,
    var person: DiscountCardPerson? = null,
    var cardNavigation: CardNavigation? = null,
    var productTypes: List<ProductType>? = null,
    var sequence: Int? = null,
    var revision: Int? = null,
    var cardId: Int? = null,
    var ownerIdentification: OwnerIdentification? = null,
) {
    /**
     * Copies productTypes, sequence and revision unchanged but not kkmsCardId. The image is stored
     * as null and only imageFilePath is set, so a card with null cardId and ownerIdentification
     * gets 0 and UNSPECIFIED.
     */
    fun toDiscountCardEntity(order: Int, imagePath: String? = null, text2speech: String? = null) =
        DiscountCardEntity(
            orderPartId = orderPartId
                ?: throw IllegalArgumentException("Cannot parse card with no orderPartId into DiscountCardEntity"),
            cardNumber = cardNumber,
            name = name,
            validFrom = validFrom,
            validTo = validTo,
            person = person,
            cardNavigation = cardNavigation,
            productTypes = productTypes,
            order = order,
            sequence = sequence,
            revision = revision,
            image = null,
            text2speech = text2speech,
            imageFilePath = imagePath,
            cardId = cardId ?: 0,
            ownerIdentification = ownerIdentification ?: OwnerIdentification.UNSPECIFIED,
        )

    /**
     * Drops orderPartId, productTypes, sequence, revision and text2speech, and keeps the code only
     * as a path, with aztecCode null.
     */
    fun toKkmsDiscountCard(order: Int, aztecCodePath: String? = null) =
        KkmsDiscountCard(
            kkmsCardId = kkmsCardId
                ?: throw IllegalArgumentException("Cannot parse card with no kkmsCardId int KkmsDiscountCard"),
            cardNumber = cardNumber,
            name = name,
            validFrom = validFrom,
            validTo = validTo,
            person = person,
            cardNavigation = cardNavigation,
            order = order,
            aztecCode = null,
            aztecCodePath = aztecCodePath,
            cardId = cardId ?: 0,
            ownerIdentification = ownerIdentification ?: OwnerIdentification.UNSPECIFIED,
        )
}
