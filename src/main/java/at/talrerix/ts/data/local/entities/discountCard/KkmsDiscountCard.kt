/*
 * Holds a discount card keyed by kkmsCardId that carries an Aztec code string and its file path in
 * place of the product types, image and speech fields of DiscountCardEntity.
 */
package at.talrerix.ts.data.local.entities.discountCard

import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import java.time.LocalDate

data class KkmsDiscountCard(
    val kkmsCardId: Int,
    val cardNumber: String?,
    val name: String?,
    val validFrom: LocalDate?,
    val validTo: LocalDate?,
    val person: DiscountCardPerson?,
    val cardNavigation: CardNavigation?,
    val aztecCode: String?,
    val order: Int,
    val aztecCodePath: String?,
    val cardId: Int,
    val ownerIdentification: OwnerIdentification
)
