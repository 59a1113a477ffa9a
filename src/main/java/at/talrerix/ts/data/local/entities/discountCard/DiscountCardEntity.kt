/*
 * Holds one discount card tied to an order part, with holder, validity dates, product types and
 * image data; most fields are nullable, while order, cardId and ownerIdentification are required.
 */
package at.talrerix.ts.data.local.entities.discountCard

import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import java.time.LocalDate

data class DiscountCardEntity(
    val orderPartId: String,
    val cardNumber: String?,
    val name: String?,
    val validFrom: LocalDate?,
    val validTo: LocalDate?,
    val person: DiscountCardPerson?,
    val cardNavigation: CardNavigation?,
    val productTypes: List<ProductType>?,
    val image: String?,
    val order: Int,
    val text2speech: String?,
    val sequence: Int?,
    val revision: Int?,
    val imageFilePath: String?,
    val cardId: Int,
    val ownerIdentification: OwnerIdentification
)
