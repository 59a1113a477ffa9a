/*
 * Handles each session-clear event by logging it and resetting the view model's lists.
 */
package at.talrerix.ts.features.home

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class LogoutEventCollector(private val homeViewModel: HomeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.d("Logout event received")
        homeViewModel.resetAllLists()
    }
}
