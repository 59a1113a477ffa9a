package at.talrerix.ts.features.home

class TicketInfoCardsLoader(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        // Suspends the caller until loadTickets on the view model returns.
        homeViewModel.loadTickets()
    }
}
