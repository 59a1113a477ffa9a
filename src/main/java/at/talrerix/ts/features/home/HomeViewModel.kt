package at.talrerix.ts.features.home

import androidx.lifecycle.ViewModel
import at.talrerix.ts.data.models.infocards.InfoCardType
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModel : ViewModel() {
    private suspend fun scrollFavoriteError(type: InfoCardType, e: Exception) {
        mutableInfoCardError.value = Pair(type, e)
    }

    private suspend fun runUpdateSingleInfoCard(adapterPosition: Int, type: InfoCardType) {
        // Negative positions are ignored, so no card lookup or reload happens for them.
        if (adapterPosition >= 0) {
            when (type) {
                InfoCardType.T1 -> {
                    // The current index is set before loading, so the load reads the new position.
                    setCurrentIndex(adapterPosition)
                    loadVisibleInfoCardSuspend()
                }

                InfoCardType.RTF -> {
                    val item = mutableAllLoading.value?.get(adapterPosition)
                    if (item != null) {
                        favoritesRepository.updateFavoriteCard(item)
                    }
                }

                InfoCardType.RTA -> {
                    val item = mutablePersonFavoriteCards.value?.get(adapterPosition)
                    if (item != null) {
                        favoritesRepository.updateFavoriteCard(item)
                    }
                }
            }
        }
    }

    inner class TicketListCollector : FlowCollector<List<TicketInfoCardDisplayModel>> {
        override suspend fun emit(value: List<TicketInfoCardDisplayModel>) {
            collectTickets(value)
        }

        suspend fun collectTickets(tickets: List<TicketInfoCardDisplayModel>) {
            // An empty list leaves the ticket loading flag unchanged; only a non-empty list clears
            // it.
            if (tickets.isNotEmpty()) {
                mutableTicketLoading.postValue(false)
            }

            // The refresh signal is emitted before the new tickets are stored.
            refreshFlow.emit(true)
            mutableTicketInfoCards.value = tickets
        }
    }
}
