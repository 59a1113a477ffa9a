package at.talrerix.ts.features.home

import at.talrerix.ts.data.local.entities.TicketInfoCard
import cards.createMoreCard

/**
 * Stamps every input card with one shared current time, changing the cards themselves.
 */
internal object TicketsTakeFiveMapper : (List<TicketInfoCard>) -> List<TicketInfoCard> {
    override fun invoke(list: List<TicketInfoCard>): List<TicketInfoCard> {
        val systemTimeMillis = System.currentTimeMillis()
        list.onEach { it.systemTime = systemTimeMillis }

        // Example: six cards become the first five plus a "more" card, still six items.
        return if (list.size > 5) with(list.subList(0, 5).toMutableList()) {
            this.add(createMoreCard())
            this
        } else list
    }
}
