/*
 * Maps the JSON field infocards onto infoCards; a missing list stays null.
 */
package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import com.google.gson.annotations.SerializedName

data class FavoritesResponse(
    @SerializedName("infocards") val infoCards: List<FavoriteInfoCard>?
)
