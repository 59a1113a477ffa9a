/*
 * Snapshot of the config screen: listed cards, loading flag and last refresh error.
 */
package at.talrerix.ts.features.widget.ticket.config

import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel

data class InfocardWidgetConfigScreenState(
    val ticketList: List<TicketInfoCardDisplayModel> = emptyList(),
    val isLoading: Boolean = false,
    val error: Exception? = null
)
