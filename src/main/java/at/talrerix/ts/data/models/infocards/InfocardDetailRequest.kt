package at.talrerix.ts.data.models.infocards

data class InfocardDetailRequest(
    val id: String,
    val type: String,
)

/** Overview entries without an id are left out. */
fun List<OverviewInfocard>.toInfocardDetailRequests(): List<InfocardDetailRequest> =
    mapNotNull { card -> card.infocardId?.let { InfocardDetailRequest(it, card.type ?: "T1") } }
