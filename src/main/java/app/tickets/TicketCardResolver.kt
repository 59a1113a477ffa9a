package app.tickets

import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionSubType
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionType
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import infocards.TicketInfoCardAction

/**
 * Resolves the appropriate [TicketInfoCardAction] for a ticket info card.
 */
fun TicketInfoCardDisplayModel.resolveCardType(): TicketInfoCardAction = when {
    // Cancellation is checked first, so a cancelled order shows cancellation details even when
    // other fields are set.
    state == OrderState.CANCELLED -> TicketInfoCardAction.CANCELLATION_DETAILS
    // Any non-null firstItemText wins over the multiplier and acquisition rules below.
    firstItemText != null -> TicketInfoCardAction.TICKET_DETAILS
    // Needs both multiplierInfo and the MULTIPLIER item type; with either missing, the acquisition
    // type decides instead.
    multiplierInfo != null && orderItemType == OrderItemType.MULTIPLIER -> when {
        // Past multiplier journeys show details, not punch/show-ticket
        isPastJourney ->
            TicketInfoCardAction.MULTI_TICKET_DETAILS
        // No active tickets but unused ones left → Punch (validated on device or no device set).
        multiplierInfo.activeCount == 0 && multiplierInfo.unusedCount > 0 && (validatedWithDevice || deviceId == null) ->
            TicketInfoCardAction.TICKET_PUNCH
        // At least one active → Show Ticket when validated on device
        multiplierInfo.activeCount > 0 && validatedWithDevice ->
            TicketInfoCardAction.SHOW_TICKET
        else ->
            TicketInfoCardAction.MULTI_TICKET_DETAILS
    }
    else -> when (acquisitionInfo?.type) {
        // A null acquisitionInfo matches no branch and falls to the final else, giving
        // TICKET_DETAILS.
        AcquisitionType.SPECIAL_FORMAT, AcquisitionType.NONE ->
            TicketInfoCardAction.GET_TICKET
        AcquisitionType.PDF ->
            TicketInfoCardAction.GET_PDF
        AcquisitionType.DEP_CODE -> {
            // A DEP code that is already FETCHED shows details instead of the code.
            if (acquisitionInfo?.subType == AcquisitionSubType.FETCHED)
                TicketInfoCardAction.TICKET_DETAILS
            else
                TicketInfoCardAction.SHOW_DEP_CODE
        }
        // Mobile formats show the ticket only when validated with the device; otherwise details.
        AcquisitionType.SF_AND_MOBILE, AcquisitionType.MOBILE -> when {
            validatedWithDevice -> TicketInfoCardAction.SHOW_TICKET
            else -> TicketInfoCardAction.TICKET_DETAILS
        }
        else ->
            TicketInfoCardAction.TICKET_DETAILS
    }
}

/** The action a ticket card offers, for callers that resolve it by name. */
object TicketCardResolver {
    fun resolveCardType(ticketInfoCard: TicketInfoCardDisplayModel): TicketInfoCardAction =
        ticketInfoCard.resolveCardType()
}
