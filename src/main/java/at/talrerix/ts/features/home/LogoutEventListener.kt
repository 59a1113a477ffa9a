package at.talrerix.ts.features.home

import events.LogoutEvents

class LogoutEventListener(private val homeViewModel: HomeViewModel) {
    suspend fun run() {
        // Suspends until LogoutEvents.flow completes or this coroutine is cancelled.
        LogoutEvents.flow.collect(LogoutEventCollector(homeViewModel))
    }
}
