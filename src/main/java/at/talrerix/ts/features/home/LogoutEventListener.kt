package at.talrerix.ts.features.home

import app.events.SessionEvents

class LogoutEventListener(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        // Suspends until SessionEvents.userDataCleared completes or this coroutine is cancelled.
        SessionEvents.userDataCleared.collect(LogoutEventCollector(homeViewModel))
    }
}
