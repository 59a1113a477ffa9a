/*
 * Keeps a paged list of current journey tickets for the screen, fed by a repository flow and
 * refreshed by explicit loads. Setting a page emits into pageFlow, which switches the observed
 * repository query to that page's limit. Each emission updates the tickets and the loading state,
 * and restarts the refresh timer when auto refresh is on. Loads run per page in their own
 * coroutines, and a page that fails stays in the retry set until a later load of it succeeds. A
 * ticker retries those pages and reloads timetables, and a logout event resets everything to page
 * -1.
 */
package at.talrerix.ts.features.myTickets.current

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SessionEvents
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import paging.Pagination
import tickets.infocards.TicketInfoCardsRepository
import app.core.tickerFlow
import java.util.concurrent.ConcurrentSkipListSet
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CurrentJourneyViewModel @Inject constructor(
    private val ticketInfoCardsRepository: TicketInfoCardsRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private var timerJob: Job? = null

    var autoRefreshEnabled = false

    private val refreshDelay = 30.toDuration(DurationUnit.SECONDS)

    /**
     * -1 means no page has been requested yet; the first loadMoreTickets moves it to 0.
     */
    private var currentPage = -1

    private val ticketsData = MutableLiveData<List<TicketInfoCardDisplayModel>>()

    private val ticketsOrEmpty: List<TicketInfoCardDisplayModel>
        get() = ticketsData.value ?: emptyList()

    val ticketsLiveData: LiveData<List<TicketInfoCardDisplayModel>> = ticketsData

    private val loadingData = MutableLiveData(false)

    val loadingLiveData: LiveData<Boolean> = loadingData

    private val endReachedData = MutableLiveData(false)

    val endReachedLiveData: LiveData<Boolean> = endReachedData

    private val errorData = MutableLiveData(false)

    val errorLiveData: LiveData<Boolean> = errorData

    /**
     * Starts at -1, which observeTickets filters out, so no query runs until a page is set.
     */
    private val pageFlow = MutableStateFlow(currentPage)

    // Pages whose last load failed and that are retried later
    private val pages: ConcurrentSkipListSet<Int> = ConcurrentSkipListSet()

    /**
     * Each collector gets its own launch because each collect suspends for the scope's lifetime
     * and would otherwise block the other.
     */
    init {
        viewModelScope.launch {
            launch {
                observeTickets()
            }
            launch {
                observeLogoutState()
            }
        }
    }

    /**
     * Results reach the UI only through the flow in observeTickets, not from here. On success the
     * page leaves the retry set and timetables load for the first ten shown tickets. On failure
     * the page joins the set, and an empty repository raises the error flag with an empty list.
     */
    private fun loadTicketsForPage(page: Int) {
        viewModelScope.launch {
            launch {
                try {
                    ticketInfoCardsRepository.loadJourneys(page, 10, false, false)
                    pages.remove(page)
                    saveTickets(
                        ticketsOrEmpty.take(10)
                    )
                } catch (e: Exception) {
                    pages.add(page)

                    val totalTicketCount = ticketInfoCardsRepository.countJourneys(false)

                    if (totalTicketCount == 0) {
                        errorData.postValue(true)
                        ticketsData.postValue(emptyList())
                    }
                    AppLogger.error(e)
                }

                // Runs after both outcomes, so any load clears the end-reached flag.
                endReachedData.postValue(false)
            }
        }
    }

    /**
     * A failure is only logged, so callers never see it.
     */
    private fun saveTickets(tickets: List<TicketInfoCardDisplayModel>) {
        viewModelScope.launch {
            try {
                if (tickets.isNotEmpty()) {
                    ticketInfoCardsRepository.loadTimeTables(tickets.map { it.id })
                }
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }

    private suspend fun observeLogoutState() {
        SessionEvents.userDataCleared.collect {
            AppLogger.info("Logout event received")
            resetState()
        }
    }

    private suspend fun observeTickets() {
        // Pages below zero, such as the reset value -1, start no query.
        pageFlow.filter { it >= 0 }
            .flatMapLatest {
                ticketInfoCardsRepository.observeTicketInfoCards(Pagination.limitForPage(it), false)
            }.onEach {
                // Не стоит устанавливать таймер, если он отключён
                if (autoRefreshEnabled) {
                    // Restarting with the full delay on each emission puts the next tick 30
                    // seconds after the latest data.
                    resetTimer(refreshDelay)
                }
            }
            .map { tickets: List<TicketInfoCardDisplayModel> ->
                tickets.map {
                    // Ensure that the timestamp is up-to-date.
                    it.copy(systemTime = System.currentTimeMillis())
                }
            }
            .flowOn(ioDispatcher)
            .collectLatest {
                // flowOn moves only the upstream to ioDispatcher, so this runs in viewModelScope's
                // context.
                ticketsData.value = it

                val totalTicketCount = ticketInfoCardsRepository.countJourneys(false)

                // With 20 tickets shown of 25 counted, loading stays true; it also stays true
                // while any page awaits a retry.
                loadingData.value = it.size < totalTicketCount || pages.isNotEmpty()
            }
    }

    /**
     * currentPage changes at once while the emit runs later, so callers read the new page
     * immediately.
     */
    private fun setPage(page: Int) {
        currentPage = page
        viewModelScope.launch {
            pageFlow.emit(page)
        }
    }

    /**
     * With currentPage 2, pages 0, 1 and 2 are reloaded.
     */
    fun refreshPages() {
        when {
            currentPage == -1 -> {
                loadMoreTickets()
            }
            currentPage >= 0 -> {
                for (i in 0..currentPage) {
                    loadTicketsForPage(i)
                }
            }
        }
    }

    /**
     * From -1, this sets page 0, retries failed pages, then loads page 0; the empty-repository
     * check runs concurrently.
     */
    fun loadMoreTickets() {
        viewModelScope.launch {
            val totalTicketCount = ticketInfoCardsRepository.countJourneys(false)

            if (totalTicketCount == 0) {
                endReachedData.postValue(true)
            }
        }
        errorData.value = false
        setPage(currentPage + 1)

        // The set's iterator tolerates loads adding or removing pages during the loop.
        for (page in pages) {
            loadTicketsForPage(page)
        }
        loadTicketsForPage(currentPage)
    }

    fun reloadFromStart() {
        // Going through -1 makes loadMoreTickets land on page 0.
        setPage(-1)
        pages.clear()
        loadMoreTickets()
    }

    /**
     * Only one ticker is tracked; each tick retries failed pages and reloads timetables for all
     * shown tickets.
     */
    fun resetTimer(initialDelay: Duration = Duration.ZERO) {
        timerJob?.cancel()
        timerJob = tickerFlow(refreshDelay, initialDelay)
            .onEach {
                for (page in pages) {
                    loadTicketsForPage(page)
                }
                saveTickets(ticketsOrEmpty)
            }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)
    }


    fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Runs on logout so that the next loadMoreTickets starts again at page 0.
     */
    private fun resetState() {
        setPage(-1)
        pages.clear()
        ticketsData.value = emptyList()
        loadingData.value = false
        endReachedData.value = false
        errorData.value = false
    }
}
