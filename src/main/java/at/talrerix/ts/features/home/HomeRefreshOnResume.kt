package at.talrerix.ts.features.home

class HomeRefreshOnResume(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        // Suspends the caller until subscribeToFavoritesSuspend on the view model returns.
        homeViewModel.subscribeToFavoritesSuspend()
    }
}
