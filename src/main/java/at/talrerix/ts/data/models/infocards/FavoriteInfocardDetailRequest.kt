package at.talrerix.ts.data.models.infocards

/**
 * Asks for the favourites' details near the given location.
 */
data class FavoriteInfocardDetailRequest(
    val infocards: List<InfocardDetailRequest>?,
    val location: TsLocation?
)
