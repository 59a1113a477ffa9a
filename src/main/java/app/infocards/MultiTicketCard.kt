/*
 * Renders a multi-ticket card, drawing its content into a MultiTicketBinding layout returned by
 * createRootView. bind runs the base binding, hides the travellers view and picks the image by
 * past or current journey. bindCardContent sets up the strips button, then fills the ticket
 * counts: current cards show active and unused counts, and past cards show a cancelled, expired or
 * unused-count message. The action for this card is handed to the onTicketPunched callback, and
 * the injected clock decides expiry.
 */
package app.infocards

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.binding.InfoCardBinding
import app.binding.MultiTicketBinding
import app.core.ClockSource
import app.datetime.DateTimePattern
import labels.Labels
import app.tickets.TicketCardResolver
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.features.stripsScreen.StripsScreenFactory
import at.talrerix.ts.views.custom.TripType
import infocards.TicketInfoCardAction

class MultiTicketCard(
    labels: Labels,
    binding: InfoCardBinding,
    isPastJourney: Boolean,
    onRightButtonClick: (TicketInfoCardDisplayModel) -> Unit,
    private val onTicketPunched: (TicketInfoCardDisplayModel) -> Unit,
    private val serverTime: ClockSource
) : BaseTicketInfoCardHolder(labels, binding, isPastJourney, onRightButtonClick) {

    private val binding3 = MultiTicketBinding.inflate(LayoutInflater.from(itemView.context))

    override fun bind(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        super.bind(ticketInfoCard, mainActivity)
        binding.travellersView.isVisible = false
        binding.imageView.setImageResource(if (isPastJourney) R.drawable.multi_ticket_past_image else R.drawable.multi_ticket_image)
    }

    override fun bindCardContent(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        binding3.stripsButton.apply {
            text = labels.getLabel("infoCards.cardTicketinfo.multiticket.stripScreen.button") + " \u203a"
            // The strips button is hidden only when the resolver classifies this card as
            // MULTI_TICKET_DETAILS.
            isVisible =
                TicketCardResolver.resolveCardType(ticketInfoCard) != TicketInfoCardAction.MULTI_TICKET_DETAILS
            // Navigates to the strips screen for this ticket's id.
            setOnClickListener {
                mainActivity.navController.navigate(
                    StripsScreenFactory.create(ticketInfoCard.id)
                )
            }
        }

        // With no multiplier info neither text is touched, so values from an earlier bind stay.
        ticketInfoCard.multiplierInfo?.let { multiplierInfo ->
            if (isPastJourney) {
                bindUnusedTickets(ticketInfoCard, multiplierInfo)
            } else {
                bindActiveTickets(multiplierInfo)
            }
        }
    }

    override fun createRootView(): View {
        return binding3.root
    }

    /**
     * Reuses the punch button label with the same trailing character as the strips button.
     */
    override fun buildJourneyPreviewLabel(ticketInfoCard: TicketInfoCardDisplayModel): String {
        return labels.getLabel(
            "infoCards.cardTicketinfo.multiticket.punch.button"
        ) + " \u203a"
    }

    override fun bindActions(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        onTicketPunched(ticketInfoCard)
    }

    override fun bindJourneyInfo(ticketInfoCard: TicketInfoCardDisplayModel) {
        // unused for multiticket cards
    }

    override fun bindProductDescription(ticketInfoCard: TicketInfoCardDisplayModel) {
        // The title card is only updated when the entrypoint has a localized title.
        ticketInfoCard.entrypoint?.title?.localizedText?.let { entryPointTitle ->
            binding.titleCard
                .setPlainTitle(entryPointTitle)
                .setTripType(TripType.PLAIN)
                .updateText()
        }
    }

    private fun bindActiveTickets(multiplierInfo: MultiplierInfo) {
        // Picks the earliest validTo among the active tickets and formats it as hours and minutes.
        // For example, 14:30 and 15:10 give "14:30". It is null when there are no active tickets
        // or none has a validTo.
        val lastValidity = multiplierInfo.activeTickets
            ?.mapNotNull { it.validTo }
            ?.minWithOrNull { t1, t2 -> t1.compareTo(t2) }
            ?.format(DateTimePattern.HH_mm.formatter)

        // Any count other than 1, including 0, takes the plural form with the count.
        val textForActiveTicket = if (multiplierInfo.activeCount == 1) {
            // singular text form
            binding3.activeTicketsTextView.labels.getLabel(
                "infoCards.cardTicketinfo.multiticket.active.single",
                lastValidity
            )
        } else {
            // plural text form
            binding3.activeTicketsTextView.labels.getLabel(
                "infoCards.cardTicketinfo.multiticket.active.multiple",
                multiplierInfo.activeCount,
                lastValidity
            )
        }

        binding3.activeTicketsTextView.apply {
            // With zero active tickets the view is hidden, but its text is still set.
            isVisible = multiplierInfo.activeCount != 0
            text = textForActiveTicket
        }

        // Unlike bindUnusedTickets, the singular form here is requested without the count
        // argument.
        binding3.unusedTicketsTextView.text = if (multiplierInfo.unusedCount == 1) {
            binding3.unusedTicketsTextView.labels.getLabel(
                "infoCards.cardTicketinfo.multiticket.unused.single"
            )
        } else {
            binding3.unusedTicketsTextView.labels.getLabel(
                "infoCards.cardTicketinfo.multiticket.unused.multiple",
                multiplierInfo.unusedCount
            )
        }
    }

    private fun bindUnusedTickets(
        ticketInfoCard: TicketInfoCardDisplayModel,
        multiplierInfo: MultiplierInfo
    ) {
        binding3.activeTicketsTextView.isVisible = false

        // A null validTo counts as not expired. Otherwise it is compared with the server clock,
        // not the device clock.
        val isExpired = ticketInfoCard.validTo?.isBefore(serverTime.dateTime) ?: false

        // First match wins: cancelled, then expired, then the singular form for one unused ticket,
        // then the plural form. A cancelled ticket therefore never shows its expiry date.
        binding3.unusedTicketsTextView.text = when {
            ticketInfoCard.state == OrderState.CANCELLED -> {
                this@MultiTicketCard.binding3.unusedTicketsTextView.labels.getLabel(
                    "infoCards.cardTicketinfo.multiticket.cancelled"
                )
            }

            isExpired -> {
                val validityDate =
                    ticketInfoCard.validTo?.format(DateTimePattern.d_MMM_uuuu.formatter)
                validityDate?.let {
                    this@MultiTicketCard.binding3.unusedTicketsTextView.labels.getLabel(
                        "infoCards.cardTicketinfo.multiticket.expiredOn",
                        validityDate
                    )
                } ?: ""
            }

            multiplierInfo.unusedCount == 1 -> {
                // singular text form
                this@MultiTicketCard.binding3.unusedTicketsTextView.labels.getLabel(
                    "infoCards.cardTicketinfo.multiticket.unused.single",
                    multiplierInfo.unusedCount
                )
            }

            else -> {
                // plural text form
                this@MultiTicketCard.binding3.unusedTicketsTextView.labels.getLabel(
                    "infoCards.cardTicketinfo.multiticket.unused.multiple",
                    multiplierInfo.unusedCount
                )
            }
        }
    }
}
