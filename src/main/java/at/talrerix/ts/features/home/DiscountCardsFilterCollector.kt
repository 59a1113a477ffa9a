/*
 * Wraps a downstream collector and filters each card list before forwarding it.
 */
package at.talrerix.ts.features.home

import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import kotlinx.coroutines.flow.FlowCollector

class DiscountCardsFilterCollector(
    private val delegate: FlowCollector<List<DiscountCardDisplayModel>>,
) : FlowCollector<List<DiscountCardDisplayModel>> {
    override suspend fun emit(value: List<DiscountCardDisplayModel>) {
        // Keeps cards with any Klimaticket product type; a list with no matches is still forwarded
        // as an empty list.
        delegate.emit(value.filter { card -> card.productTypes.any { it.isKlimaticket } })
    }
}
