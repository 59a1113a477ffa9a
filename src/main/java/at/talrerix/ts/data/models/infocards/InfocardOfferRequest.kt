package at.talrerix.ts.data.models.infocards

/**
 * Asks for the price of one connection of a favourite for its passengers.
 */
data class InfocardOfferRequest(
    val connectionId: String?,
    val passengers: List<Passenger>?,
)
