/*
 * Renders a ticket card by its validity, drawing content into a TicketInfoCardBinding layout
 * returned by createRootView. The calendar page shows the valid-from time. The title card shows
 * the route only when both endpoint names exist. The content shows the upper-cased category and a
 * validity line, and this card adds no user actions.
 */
package app.infocards

import android.view.LayoutInflater
import android.view.View
import app.binding.InfoCardBinding
import app.binding.TicketInfoCardBinding
import labels.Labels
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.formatValidity

class ValidityCard(
    labels: Labels,
    binding: InfoCardBinding,
    isPastJourney: Boolean,
    onRightButtonClick: (TicketInfoCardDisplayModel) -> Unit
) : BaseTicketInfoCardHolder(labels, binding, isPastJourney, onRightButtonClick) {

    private val binding4 = TicketInfoCardBinding.inflate(LayoutInflater.from(itemView.context))

    override fun bindCardContent(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        bindValidity(ticketInfoCard)
    }

    override fun createRootView(): View {
        return binding4.root
    }

    override fun bindActions(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        // no user actions
    }

    override fun bindJourneyInfo(ticketInfoCard: TicketInfoCardDisplayModel) {
        binding.calendarPage.showDateTime(
            ticketInfoCard.datetimeValidFrom, isPastJourney
        )
    }

    override fun bindProductDescription(ticketInfoCard: TicketInfoCardDisplayModel) {
        // Any missing route, start name or end name skips the title update entirely.
        ticketInfoCard.route?.let { route ->
            (route.from?.name)?.let { from ->
                (route.to?.name)?.let { to ->
                    binding.titleCard.setTicketInfoCard(ticketInfoCard).setRoute(from, to).updateText()
                }
            }
        }
    }

    fun bindValidity(ticketInfoCard: TicketInfoCardDisplayModel) {
        // Without a category the title view keeps its earlier text.
        ticketInfoCard.validityInfo?.let { validityInfo ->
            (validityInfo.category)?.let { category ->
                (binding4.titleView).text = category.localizedText.uppercase()
            }
        }

        // Any non-null firstItemText switches the line to the fixed not-valid label, whatever the
        // validity info holds. Otherwise formatValidity runs on the validity info even when it is
        // null.
        if (ticketInfoCard.firstItemText != null) {
            binding4.validityText.setLabelKey("infoCards.cardTicketinfo.notValid")
        } else {
            binding4.validityText.text = (ticketInfoCard.validityInfo).formatValidity()
        }
    }

}
