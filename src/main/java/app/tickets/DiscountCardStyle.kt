package app.tickets

import at.talrerix.ts.R
import at.talrerix.ts.data.local.entities.discountCard.ProductType
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardType

/** The colour of the card's tile in the cards lists, by the card's type. */
fun DiscountCardDisplayModel.color(): Int = when (discountCardType) {
    DiscountCardType.VORTEILSCARD -> R.color.discount_card_vorteilscard
    DiscountCardType.KLIMATICKET -> R.color.discount_card_klimaticket
    DiscountCardType.JUBELPACKERL -> R.color.discount_card_jubelpackerl
    DiscountCardType.KLIMATICKET_VORTEILSABO -> R.color.discount_card_vorteilsabo
    DiscountCardType.UNDEFINED -> R.color.discount_card_other
}

/** The logo of the card's type, as the discount-card widget picks it; null for a card without one. */
val DiscountCardDisplayModel.logoId: Int?
    get() = when (discountCardType) {
        DiscountCardType.VORTEILSCARD -> R.drawable.card
        DiscountCardType.KLIMATICKET -> R.drawable.e_raildaddy
        DiscountCardType.JUBELPACKERL -> R.drawable.jubelpacker
        DiscountCardType.KLIMATICKET_VORTEILSABO -> R.drawable.vorteilsabo
        DiscountCardType.UNDEFINED -> null
    } ?: when {
        productTypes.contains(ProductType.VORTEILSCARD) -> R.drawable.card
        productTypes.contains(ProductType.KLIMATICKET_OOEVV) -> R.drawable.klticket_oevv
        else -> null
    }
