/*
 * Keeps the ticket widget config screen's state and fills it from the repository. fetchData marks
 * loading, tries a journey refresh and records any exception. Its finally block then reloads the
 * stored cards, whether or not the refresh worked, keeping only three order types, and clears
 * loading.
 */
package at.talrerix.ts.features.widget.ticket.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import tickets.infocards.TicketInfoCardsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InfocardConfigViewModel @Inject constructor(
    private val ticketInfoCardsRepository: TicketInfoCardsRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(InfocardWidgetConfigScreenState())

    /**
     * Typed as plain Flow, so callers get no update methods.
     */
    val uiState: Flow<InfocardWidgetConfigScreenState> = mutableState

    fun fetchData() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            try {
                // Page 0, up to 10 items, timetables included.
                ticketInfoCardsRepository.loadJourneys(0, pageSize = 10, false, fetchTimetables = true)
            } catch (e: Exception) {
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = e
                    )
                }
            } finally {
                // Reload the stored cards whether or not the refresh succeeded
                val result =
                    ticketInfoCardsRepository.observeTicketInfoCards(limit = 10, isPastJourney = false)
                        .map { list ->
                            list.filter {
                                // Cards of any other order type are dropped.
                                it.orderItemType in arrayOf(
                                    OrderItemType.TIMETABLE,
                                    OrderItemType.SHOP,
                                    OrderItemType.SEASONTICKET
                                )
                            }
                        }
                        .firstOrNull() ?: emptyList()
                // On failure the error stays set, since copy keeps it, while ticketList is still
                // replaced. firstOrNull reads one snapshot; an empty flow gives an empty list.
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        ticketList = result
                    )
                }
            }
        }
    }
}
