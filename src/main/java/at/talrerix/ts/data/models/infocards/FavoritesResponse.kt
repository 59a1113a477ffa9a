package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.local.entities.FavoriteInfoCard

data class FavoritesResponse(
    val infoCards: List<FavoriteInfoCard>?,
)
