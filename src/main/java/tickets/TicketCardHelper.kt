package tickets

import at.talrerix.ts.R
import at.talrerix.ts.data.local.entities.discountCard.ProductType
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import java.io.File

/** What a discount card shows beside its name: its issuer's badge and its card image. */
object TicketCardHelper {
    /** The badge of the regional Klimaticket's issuer; null for other cards. */
    fun getBadgeIconRes(card: DiscountCardDisplayModel): Int? =
        if (ProductType.KLIMATICKET_OOEVV in card.productTypes) R.drawable.klticket_oevv else null

    /** The card's stored image file; with [existingOnly], null while the file is not (yet) there. */
    fun getCardImage(card: DiscountCardDisplayModel, existingOnly: Boolean): File? =
        card.imagePath?.let(::File)?.takeIf { !existingOnly || it.isFile }
}
