/*
 * Delegates startup refresh to the view model's ticket observation and suspends until it returns.
 */
package at.talrerix.ts.features.home

class HomeRefreshOnStartup(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        homeViewModel.observeTicketsSuspend()
    }
}
