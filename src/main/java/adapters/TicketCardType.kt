package adapters

/** The row a ticket list shows below its cards: a load-more button or a progress indicator. */
enum class TicketCardType {
    BUTTON,
    PROGRESS
}
