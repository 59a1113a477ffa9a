/*
 * Fills a shared info-card layout for one ticket. bind clears the embedded content slot and shows
 * either the calendar page or the image, depending on whether the item is a multiplier. It then
 * calls the subclass hooks for journey info, product description, root view and content,
 * interleaved with the shared button, reduction, connection and lock-notice steps. Subclasses
 * supply the card-specific view through createRootView and the first button's tap behaviour
 * through bindActions. The right-hand button, and the divider when accessibility is off, hand the
 * card to the constructor callback.
 */
package app.infocards

import android.view.View
import app.binding.InfoCardBinding
import labels.Labels
import app.reductions.ReductionTextFormatter
import app.tickets.AccessibilityChecker
import app.tickets.TicketCardResolver
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel

abstract class BaseTicketInfoCardHolder(
    val labels: Labels,
    val binding: InfoCardBinding,
    val isPastJourney: Boolean,
    private val onRightButtonClick: (TicketInfoCardDisplayModel) -> Unit,
) : TicketInfoCardViewHolder(binding.root) {

    abstract fun bindCardContent(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity)
    abstract fun bindProductDescription(ticketInfoCard: TicketInfoCardDisplayModel)
    abstract fun createRootView(): View
    abstract fun bindJourneyInfo(ticketInfoCard: TicketInfoCardDisplayModel)
    abstract fun bindActions(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity)
    /**
     * Open so subclasses can change the first button's text; the default appends a › marker to the
     * localized preview label.
     */
    open fun buildJourneyPreviewLabel(ticketInfoCard: TicketInfoCardDisplayModel): String = "${labels.localize("infoCards.cardTicketinfo.journeyPreview")} ›"

    override fun bind(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        // RecyclerView reuses holders, so clearing first keeps each rebind from stacking another
        // content view into layoutOne.
        binding.layoutOne.removeAllViews()
        binding.calendarPage.visibility = if (ticketInfoCard.orderItemType == OrderItemType.MULTIPLIER) View.GONE else View.VISIBLE
        binding.imageView.visibility = if (ticketInfoCard.orderItemType == OrderItemType.MULTIPLIER) View.VISIBLE else View.GONE

        bindJourneyInfo(ticketInfoCard)
        bindProductDescription(ticketInfoCard)
        binding.travellersView.setPassengers(ticketInfoCard.passengers)
        // The content view is attached before bindCardContent, so subclasses fill a view that is
        // already in the layout.
        binding.layoutOne.addView(createRootView())
        bindCardContent(ticketInfoCard, mainActivity)
        bindActionButton(ticketInfoCard, mainActivity)
        bindDetailsLinks(ticketInfoCard)
        bindReduction(ticketInfoCard)
        showConnectionDetails(ticketInfoCard.connection, mainActivity)
        bindLockedReason(ticketInfoCard.firstItemText)
    }

    fun bindActionButton(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        binding.firstButton.apply {
            text = buildJourneyPreviewLabel(ticketInfoCard)
            visibility = if (isButtonVisible(ticketInfoCard)) View.VISIBLE else View.GONE
            // The listener captures the model from this bind and calls bindActions only at tap
            // time; each bind replaces the previous listener.
            setOnClickListener { bindActions(ticketInfoCard, mainActivity) }
        }
    }

    private fun formatRightButtonLabel(ticketInfoCard: TicketInfoCardDisplayModel): String {
        return labels.localize(TicketCardResolver.resolveCardType(ticketInfoCard).key) + " ›"
    }

    fun bindDetailsLinks(ticketInfoCard: TicketInfoCardDisplayModel) {
        binding.secondButton.apply {
            text = formatRightButtonLabel(ticketInfoCard)
            setOnClickListener { onRightButtonClick.invoke(ticketInfoCard) }
        }
        // Only when the checker reports accessibility off does the divider also act as the
        // right-hand button.
        if (AccessibilityChecker.isEnabled(binding.divider.context).not()) {
            binding.divider.setOnClickListener { onRightButtonClick.invoke(ticketInfoCard) }
        }
    }

    fun showConnectionDetails(connection: Connection?, mainActivity: MainActivity) {
        // This reads the holder's constructor flag, not the model's isPastJourney that
        // isButtonVisible checks.
        if (!isPastJourney)
            binding.himInfoCard.bind(connection, mainActivity)
    }

    private fun bindLockedReason(lockedReason: String?) {
        // A null reason hides the bubble; any other string, even an empty one, shows it as the
        // reason, a newline, then the localized locked text.
        if (lockedReason == null) {
            binding.indicatorThree.visibility = View.GONE
        } else {
            binding.indicatorThree.apply {
                visibility = View.VISIBLE
                setMessage("$lockedReason\n${labels.localize("infocards.cardTicketinfo.infobubble.ticketLocked.text")}")
            }
        }
    }

    private fun bindReduction(ticketInfoCard: TicketInfoCardDisplayModel) {
        // Null and empty reduction lists both hide the text, but the formatter still runs with the
        // list as given.
        binding.textView.visibility =
            if (ticketInfoCard.relevantReductions.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textView.text = ReductionTextFormatter.format(ticketInfoCard.relevantReductions, labels)
    }

    // Only current timetable tickets and usable multipliers get the journey preview button
    private fun isButtonVisible(ticketInfoCard: TicketInfoCardDisplayModel): Boolean {
        // Example: a current MULTIPLIER with activeCount 2, unusedCount 1 and deviceId null shows
        // the button. With a deviceId and validatedWithDevice false it is hidden, as it is with no
        // multiplierInfo or for a past card.
        return ticketInfoCard.isPastJourney.not() && when (ticketInfoCard.orderItemType) {
            OrderItemType.TIMETABLE -> true
            OrderItemType.SEASONTICKET -> false
            OrderItemType.MULTIPLIER -> {
                val multiplierInfo = ticketInfoCard.multiplierInfo ?: return false
                multiplierInfo.activeCount > 0 &&
                        multiplierInfo.unusedCount > 0 &&
                        (ticketInfoCard.validatedWithDevice || ticketInfoCard.deviceId == null)
            }

            else -> false
        }
    }
}
