package at.talrerix.ts.features.home

class FavoriteInfoCardsLoader(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        // Suspends the caller until loadFavorites on the view model returns.
        homeViewModel.loadFavorites()
    }
}
