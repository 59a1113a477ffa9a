/*
 * Schedules background downloads for the tickets the view model says should be fetched, checking
 * each ticket in list order.
 */
package at.talrerix.ts.features.home

import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel

class DownloadTicketsCoroutine(
    private val tickets: List<TicketInfoCardDisplayModel>,
    private val homeViewModel: HomeViewModel,
) {
    suspend fun run() {
        for (ticketInfoCardModel in tickets) {
            if (homeViewModel.shouldFetchTicketInBackground(ticketInfoCardModel)) {
                // isUserRequestedAction = false marks these as automatic downloads.
                homeViewModel.backgroundWorkScheduler.startDownload(ticketInfoCardModel.id, isUserRequestedAction = false)
            }
        }
    }
}
