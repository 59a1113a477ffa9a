package at.talrerix.ts.features.home

import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every emitted list of the source to its filtered form.
class DiscountCardsFlow(
    private val source: Flow<List<DiscountCardDisplayModel>>,
) : Flow<List<DiscountCardDisplayModel>> {
    /**
     * Each collect call subscribes to the source anew and passes every list through the filter.
     */
    override suspend fun collect(collector: FlowCollector<List<DiscountCardDisplayModel>>) {
        source.collect(DiscountCardsFilterCollector(collector))
    }
}
