package repositories.favorites

import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.models.FavoriteScrollDirection
import at.talrerix.ts.data.models.infocards.TsLocation
import kotlinx.coroutines.flow.Flow

/**
 * The user's favourite connections: stored locally, refreshed from the backend with their
 * timetable and offers.
 */
interface FavoritesRepository {
    fun getFavorites(): Flow<List<FavoriteInfoCard>>

    suspend fun refresh(location: TsLocation?)

    suspend fun removeFavorite(favoriteInfoCard: FavoriteInfoCard)

    suspend fun updateFavoriteCard(favorite: FavoriteInfoCard)

    suspend fun scroll(favorite: FavoriteInfoCard, direction: FavoriteScrollDirection)
}
