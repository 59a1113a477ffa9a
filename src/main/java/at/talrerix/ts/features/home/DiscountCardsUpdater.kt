/*
 * Receives filtered discount card lists and stores each one in the view model, replacing the
 * previous value wholesale.
 */
package at.talrerix.ts.features.home

import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import kotlinx.coroutines.flow.FlowCollector

class DiscountCardsUpdater(private val homeViewModel: HomeViewModel) : FlowCollector<List<DiscountCardDisplayModel>> {
    override suspend fun emit(value: List<DiscountCardDisplayModel>) {
        homeViewModel._discountCards.value = value
    }
}
