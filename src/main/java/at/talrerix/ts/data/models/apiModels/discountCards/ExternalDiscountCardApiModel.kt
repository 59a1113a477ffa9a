package at.talrerix.ts.data.models.apiModels.discountCards

import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson
import java.time.LocalDate

/**
 * A card of another issuer that the user added by its number: its data and its digital ticket as a
 * Base64 image.
 */
data class ExternalDiscountCardApiModel(
    val cardNumber: String,
    val name: String?,
    val validFrom: LocalDate?,
    val validTo: LocalDate?,
    val person: DiscountCardPerson?,
    val text2speech: String?,
    val sequence: Int,
    val revision: Int,
    val image: String?
)
