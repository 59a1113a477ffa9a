/*
 * Streams repository discount cards through the Klimaticket filter into the view model's discount
 * card state.
 */
package at.talrerix.ts.features.home

import kotlinx.coroutines.flow.collectLatest

class DiscountCardsCollector(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        val updater = DiscountCardsUpdater(homeViewModel)
        // collectLatest cancels an unfinished update when a newer list arrives.
        DiscountCardsFlow(homeViewModel.discountCardsRepository.observeDiscountCards())
            .collectLatest { updater.emit(it) }
    }
}
