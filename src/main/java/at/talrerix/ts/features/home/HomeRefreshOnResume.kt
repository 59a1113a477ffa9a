package at.talrerix.ts.features.home

class HomeRefreshOnResume(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        // Suspends the caller until subscribeToFavoritesDatabaseChanges on the view model returns.
        homeViewModel.subscribeToFavoritesDatabaseChanges()
    }
}
