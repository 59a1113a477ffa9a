package at.talrerix.ts.features.home

import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import cards.createMoreCard

/**
 * Stamps every input card with one shared current time (as copies of the cards).
 */
internal object TicketsTakeFiveMapper : (List<TicketInfoCardDisplayModel>) -> List<TicketInfoCardDisplayModel> {
    override fun invoke(cards: List<TicketInfoCardDisplayModel>): List<TicketInfoCardDisplayModel> {
        val systemTimeMillis = System.currentTimeMillis()
        val list = cards.map { it.copy(systemTime = systemTimeMillis) }

        // Example: six cards become the first five plus a "more" card, still six items.
        return if (list.size > 5) with(list.subList(0, 5).toMutableList()) {
            this.add(createMoreCard())
            this
        } else list
    }
}
