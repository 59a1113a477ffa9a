/*
 * Enumerates the actions a ticket card's right-hand button can lead to, each paired with the key
 * of its label text.
 */
package infocards

enum class TicketInfoCardAction(val key: String) {
    CANCELLATION_DETAILS("infoCards.cardTicketinfo.showCancellationDetails"),
    TICKET_DETAILS("infoCards.cardTicketinfo.details"),
    GET_PDF("infoCards.cardTicketinfo.getPDF"),
    SHOW_DEP_CODE("infoCards.cardTicketinfo.showCode"),
    SHOW_TICKET("infoCards.cardTicketinfo.show"),
    GET_TICKET("infoCards.cardTicketinfo.get"),
    TICKET_PUNCH("infoCards.cardTicketinfo.multiticket.punch.button"),
    /**
     * Shares its key with TICKET_DETAILS, so both actions show the same label.
     */
    MULTI_TICKET_DETAILS("infoCards.cardTicketinfo.details")
}
