/*
 * Stores each search history list it receives in the view model, replacing the prior list;
 * SearchHistoryCollector feeds it.
 */
package at.talrerix.ts.features.home

import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import kotlinx.coroutines.flow.FlowCollector

class SearchHistoryUpdater(private val homeViewModel: HomeViewModel) : FlowCollector<List<SearchHistoryDisplayModel>> {
    override suspend fun emit(value: List<SearchHistoryDisplayModel>) {
        homeViewModel._searchHistory.value = value
    }
}
