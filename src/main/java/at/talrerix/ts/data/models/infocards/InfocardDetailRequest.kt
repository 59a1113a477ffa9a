package at.talrerix.ts.data.models.infocards

/**
 * Asks for the details of one infocard; type is the card's kind, "T1" for tickets.
 */
data class InfocardDetailRequest(
    val id: String,
    val type: String?
)

fun List<OverviewInfocard>.toInfocardDetailRequests(): List<InfocardDetailRequest> =
    mapNotNull { card -> card.infocardId?.let { InfocardDetailRequest(it, card.type) } }
