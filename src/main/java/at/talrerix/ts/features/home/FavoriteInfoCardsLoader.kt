package at.talrerix.ts.features.home

class FavoriteInfoCardsLoader(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        // Suspends the caller until loadFavoritesSuspend on the view model returns.
        homeViewModel.loadFavoritesSuspend()
    }
}
