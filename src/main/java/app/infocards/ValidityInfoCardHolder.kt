/*
 * Shows a validity-style ticket card by inflating its own content layout once per holder and
 * handing it to the base class as the root view. It fills the calendar page with the valid-from
 * date and the title with the first product description, then writes the validity category and
 * label into the content. Its first button does nothing when tapped.
 */
package app.infocards

import android.view.LayoutInflater
import android.view.View
import app.binding.InfoCardBinding
import app.binding.TicketInfoCardBinding
import labels.Labels
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.formatValidityInfo
import at.talrerix.ts.views.custom.TripType

class ValidityInfoCardHolder(
    labels: Labels,
    binding: InfoCardBinding,
    isPastJourney: Boolean,
    onRightButtonClick: (TicketInfoCardDisplayModel) -> Unit,
) : BaseTicketInfoCardHolder(labels, binding, isPastJourney,onRightButtonClick) {

    /**
     * Inflated without a parent so the base bind can add it to layoutOne; the same instance is
     * reused on every bind.
     */
    private val contentBinding = TicketInfoCardBinding.inflate(LayoutInflater.from(itemView.context))

    override fun bindCardContent(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        bindValidity(ticketInfoCard)
    }

    override fun createRootView(): View = contentBinding.root

    override fun bindActions(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
       // This card type has no action
    }

    override fun bindJourneyInfo(ticketInfoCard: TicketInfoCardDisplayModel) {
        // Uses the holder's constructor flag for past styling, not the model's own isPastJourney.
        binding.calendarPage.showDateTime(
            ticketInfoCard.datetimeValidFrom,
            isPastJourney
        )
    }

    override fun bindProductDescription(ticketInfoCard: TicketInfoCardDisplayModel) {
        // If there is no first description or it lacks localized name text, the title keeps
        // whatever it showed before.
        ticketInfoCard.productDescriptions.firstOrNull()?.name?.localizedText?.let {
            binding.titleCard
                .setPlainTitle(it)
                .setTripType(TripType.PLAIN)
                .updateText()
        }
    }

    fun bindValidity(ticketInfoCard: TicketInfoCardDisplayModel) {
        // The category is shown uppercased; with no validity info or category the text view is
        // left unchanged.
        ticketInfoCard.validityInfo?.category?.let { category ->
            contentBinding.validityText.text =
                category.localizedText
                    .uppercase()

        }
        // A non-null firstItemText is the same value that shows the lock notice in the base class,
        // and here it replaces the validity range with the not-valid label.
        if (ticketInfoCard.firstItemText != null) {
            contentBinding.validityLabel.setLabelKey("infoCards.cardTicketinfo.notValid")
        } else {
            contentBinding.validityLabel.text = formatValidityInfo(ticketInfoCard.validityInfo)
        }
    }
}
