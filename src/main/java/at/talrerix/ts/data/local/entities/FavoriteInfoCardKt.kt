/*
 * Decides whether two favorite info cards show the same card by comparing id, route, vias,
 * passengers, currentIndex, type and connections. It ignores fields that data-class equals would
 * check, such as order, offers and isFaulty.
 */
@file:JvmName("FavoriteInfoCardKt")

package at.talrerix.ts.data.local.entities

fun FavoriteInfoCard.isSameInfoCard(favoriteInfoCard: FavoriteInfoCard): Boolean {
    return id == favoriteInfoCard.id &&
            customerVias == favoriteInfoCard.customerVias &&
            to == favoriteInfoCard.to &&
            from == favoriteInfoCard.from &&
            passengers == favoriteInfoCard.passengers &&
            currentIndex == favoriteInfoCard.currentIndex &&
            type == favoriteInfoCard.type &&
            connections == favoriteInfoCard.connections
}
