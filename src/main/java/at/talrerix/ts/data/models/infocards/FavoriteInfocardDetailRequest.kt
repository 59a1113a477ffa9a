package at.talrerix.ts.data.models.infocards

data class FavoriteInfocardDetailRequest(
    val infocards: List<InfocardDetailRequest>?,
    val location: TsLocation?,
)
