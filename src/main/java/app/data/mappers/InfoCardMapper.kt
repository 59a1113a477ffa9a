package app.data.mappers

import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.local.entities.InfoCardOffer
import at.talrerix.ts.data.models.hafas.TimeTableInfoCardRequest
import at.talrerix.ts.data.models.hafas.TimeTableInfoCardTemplate

/**
 * Builds the timetable request of a favourite and merges the timetable's connections and the
 * offer into the favourite. A merged favourite starts again at its first connection, the one the
 * offer was asked for.
 */
object InfoCardMapper {
    fun toTimeTableInfoCardRequest(favorite: FavoriteInfoCard) = TimeTableInfoCardRequest(
        infocardId = favorite.id,
        from = favorite.from,
        to = favorite.to,
        customerVias = favorite.customerVias,
        filter = favorite.filter,
        connectionCount = favorite.connectionCount,
    )

    fun toFavoriteInfoCard(
        favorite: FavoriteInfoCard,
        template: TimeTableInfoCardTemplate,
        offer: InfoCardOffer,
    ): FavoriteInfoCard = favorite.copy(
        connections = template.connections,
        infoCardOffers = listOf(offer),
        currentIndex = 0,
        isFaulty = false,
    )

    /** Without an offer the favourite keeps the offers it had. */
    fun updateFavoriteInfoCard(
        favorite: FavoriteInfoCard,
        template: TimeTableInfoCardTemplate,
        offer: InfoCardOffer?,
    ): FavoriteInfoCard = favorite.copy(
        connections = template.connections,
        infoCardOffers = offer?.let { listOf(it) } ?: favorite.infoCardOffers,
        currentIndex = 0,
        isFaulty = false,
    )
}
