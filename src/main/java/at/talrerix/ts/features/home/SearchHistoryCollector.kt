/*
 * Feeds up to five recent search history entries into the view model's state.
 */
package at.talrerix.ts.features.home

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class SearchHistoryCollector(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        val updater = SearchHistoryUpdater(homeViewModel)
        // flowOn moves the repository's upstream work onto the IO dispatcher, while collection and
        // state updates stay on the caller's context.
        homeViewModel.travelActionRepository.searchHistory(maxItems = 5)
            .flowOn(homeViewModel.ioDispatcher)
            .collectLatest { updater.emit(it) }
    }
}
