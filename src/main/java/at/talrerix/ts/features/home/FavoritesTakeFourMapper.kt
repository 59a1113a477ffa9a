/*
 * Keeps only the first four favorite cards of a list, in their given order.
 */
package at.talrerix.ts.features.home

import at.talrerix.ts.data.local.entities.FavoriteInfoCard

internal object FavoritesTakeFourMapper : (List<FavoriteInfoCard>) -> List<FavoriteInfoCard> {
    /**
     * Any list of four or fewer cards passes through with all its entries.
     */
    override fun invoke(list: List<FavoriteInfoCard>): List<FavoriteInfoCard> =
        list.take(4)
}
