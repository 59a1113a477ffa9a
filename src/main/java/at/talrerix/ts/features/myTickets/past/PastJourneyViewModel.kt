/*
 * Shows the user's past journeys page by page. Page loads ask the repository to fetch data, while
 * observePastTickets separately watches the repository's stored cards with a limit taken from the
 * current page, so the list grows as pageState advances. pageState starts at -1 and is ignored
 * until a load moves it to 0. Failed pages are remembered and loaded again with the next page, and
 * a session-cleared event resets all state.
 */
package at.talrerix.ts.features.myTickets.past

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SessionEvents
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger
import paging.Pagination
import tickets.infocards.TicketInfoCardsRepository
import java.util.concurrent.ConcurrentSkipListSet
import javax.inject.Inject

@HiltViewModel
class PastJourneyViewModel @Inject constructor(
    private val ticketInfoCardsRepository: TicketInfoCardsRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * -1 means no page has been requested yet, and loadNextPage moves it to 0 for the first load.
     */
    private var currentPage = -1
    private val mutableTickets = MutableLiveData<List<TicketInfoCardDisplayModel>>()
    val tickets: LiveData<List<TicketInfoCardDisplayModel>> get() = mutableTickets

    private val mutableEndReached = MutableLiveData(false)
    val endReached: LiveData<Boolean> get() = mutableEndReached

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = mutableLoading

    private val mutableError = MutableLiveData(false)
    val error: LiveData<Boolean> get() = mutableError

    /**
     * Mirrors currentPage as a flow. Negative values are filtered out, so after a reset nothing is
     * observed until a page is requested.
     */
    private val pageState = MutableStateFlow(currentPage)

    // Pages whose last load attempt failed; they are retried on the next page load.
    private val loadedPages = ConcurrentSkipListSet<Int>()

    /**
     * Both collectors run for as long as viewModelScope lives.
     */
    init {
        viewModelScope.launch {
            launch { observePastTickets() }

            launch {
                SessionEvents.userDataCleared.collect {
                    AppLogger.debug("Logout event received")
                    resetState()
                }
            }
        }
    }

    /**
     * currentPage changes at once, but the emission runs in a coroutine, so code that reads
     * currentPage right after this call already sees the new value.
     */
    private fun setCurrentPage(page: Int) {
        currentPage = page
        viewModelScope.launch {
            pageState.emit(page)
        }
    }

    private fun resetState() {
        setCurrentPage(-1)
        loadedPages.clear()
        mutableTickets.value = emptyList()
        mutableEndReached.value = false
        mutableLoading.value = false
        mutableError.value = false
    }

    /**
     * Fetches one page of ten past journeys without timetables; the cards reach the UI only
     * through observePastTickets. A failure keeps the page in loadedPages for another try. The
     * error flag and an empty list are shown only when no past journeys are stored at all. Loading
     * is cleared on success and on failure.
     */
    private fun loadJourneysForPage(page: Int) {
        viewModelScope.launch {
            launch {
                try {
                    ticketInfoCardsRepository.loadJourneys(
                        page = page,
                        pageSize = 10,
                        isPastJourney = true,
                        fetchTimetables = false,
                    )
                    loadedPages.remove(page)
                } catch (e: Exception) {
                    loadedPages.add(page)
                    if (ticketInfoCardsRepository.countJourneys(isPastJourney = true) == 0) {
                        mutableError.postValue(true)
                        mutableTickets.postValue(emptyList())
                    }
                    AppLogger.error(e)
                }
                mutableLoading.postValue(false)
            }
        }
    }

    /**
     * flatMapLatest drops the observation of an older page limit whenever pageState changes.
     */
    private suspend fun observePastTickets() {
        pageState.filter { it >= 0 }.flatMapLatest { currentPage ->
            ticketInfoCardsRepository.observeTicketInfoCards(
                Pagination.limitForPage(currentPage),
                isPastJourney = true,
            )
        }.flowOn(ioDispatcher).collectLatest { tickets ->
            mutableTickets.value = tickets
            val totalCount = ticketInfoCardsRepository.countJourneys(isPastJourney = true)
            // Example: 30 cards shown, a total of 30 and no pending pages gives false; fewer cards
            // or any pending page gives true.
            mutableEndReached.value = !(tickets.size >= totalCount && loadedPages.isEmpty())
        }
    }

    /**
     * The loading flag is raised only when nothing is stored yet. If pages were already requested,
     * pages 0 through currentPage are fetched again, so currentPage 2 fetches pages 0, 1 and 2.
     */
    fun loadJourneys() {
        viewModelScope.launch {
            if (ticketInfoCardsRepository.countJourneys(isPastJourney = true) == 0) {
                mutableLoading.postValue(true)
            }
        }
        if (currentPage == -1) {
            loadNextPage()
        } else if (currentPage >= 0) {
            for (page in 0..currentPage) {
                loadJourneysForPage(page)
            }
        }
    }

    /**
     * Every failed page is fetched again before the new page.
     */
    fun loadNextPage() {
        setCurrentPage(currentPage + 1)
        mutableError.value = false
        for (page in loadedPages) {
            loadJourneysForPage(page)
        }
        loadJourneysForPage(currentPage)
    }

    /**
     * Resetting to -1 and clearing failed pages makes loadNextPage start again at page 0.
     */
    fun refresh() {
        setCurrentPage(-1)
        loadedPages.clear()
        loadNextPage()
    }
}
