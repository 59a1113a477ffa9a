/*
 * Backs the home screen with observable state for ticket cards, two favorite lists, search
 * history, discount cards, marketing push items, general info, and a set of loading and error
 * flags. The repositories own the data. The view model triggers their refresh calls and mirrors
 * what their flows emit into private MutableLiveData, which it exposes through read-only getters.
 * Fields written with setValue need the main thread, so work on ioDispatcher either writes through
 * postValue or switches to Dispatchers.Main first. An optional ticker refreshes the ticket card at
 * currentIndex, which the screen updates through setCurrentIndex.
 */
package at.talrerix.ts.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.models.FavoriteScrollDirection
import at.talrerix.ts.data.models.GeneralInfo
import at.talrerix.ts.data.models.GeneralInfoResponse
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionType
import at.talrerix.ts.data.models.infocards.InfoCardType
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.TsLocation
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.remote.error.NoConnectionException
import app.session.SessionHandler
import app.data.remote.DomainApi
import app.discountcard.DiscountCardRepository
import app.ticket.repository.DeviceTicketRepository
import app.core.tickerFlow
import work.BackgroundWorkScheduler
import travelactions.TravelActionRepository
import app.location.LocationTracker
import app.config.AutoRefreshConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repositories.favorites.FavoritesRepository
import tickets.infocards.TicketInfoCardsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val ticketInfoCardsRepository: TicketInfoCardsRepository,
    private val favoritesRepository: FavoritesRepository,
    private val domainService: DomainApi,
    internal val travelActionRepository: TravelActionRepository,
    private val locationTracker: LocationTracker,
    internal val ioDispatcher: CoroutineDispatcher,
    private val deviceTicketRepository: DeviceTicketRepository,
    internal val backgroundWorkScheduler: BackgroundWorkScheduler,
    private val sessionHandler: SessionHandler,
    internal val discountCardsRepository: DiscountCardRepository
) : ViewModel() {

    /**
     * Filled by subscribeToFavoritesDatabaseChanges with the cards whose isRtf flag is set.
     * Observers see the list only after FavoritesFirstFourMapper has transformed it.
     */
    private val _favoriteCards = MutableLiveData<List<FavoriteInfoCard>>()
    private val favoriteCards: LiveData<List<FavoriteInfoCard>> = _favoriteCards.map(FavoritesFirstFourMapper)

    /**
     * Holds the isRta cards from the same subscription. loadFavorites and the RTA branch of
     * runUpdateSingleInfoCard read it back.
     */
    private val _personFavoriteCards = MutableLiveData<List<FavoriteInfoCard>>()
    private val personFavoriteCards: LiveData<List<FavoriteInfoCard>> = _personFavoriteCards.map(FavoritesTakeFourMapper)

    /**
     * TicketListCollector writes this on each repository emission. loadVisibleInfoCard,
     * loadTickets and loadPersonTickets read it.
     */
    internal val _ticketInfoCards = MutableLiveData<List<TicketInfoCardDisplayModel>>()
    /**
     * The time is read once per emission, so every card in one list shares the same systemTime,
     * and it only moves forward when the repository emits again.
     */
    private val ticketInfoCards: LiveData<List<TicketInfoCardDisplayModel>> = _ticketInfoCards.map(TicketsTakeFiveMapper)

    private val _generalInfo = MutableLiveData<GeneralInfo>()
    private val generalInfo: LiveData<GeneralInfo> = _generalInfo

    /**
     * Starts as an empty list, so an observer gets an empty history at once instead of waiting for
     * the first write.
     */
    internal val _searchHistory = MutableLiveData<List<SearchHistoryDisplayModel>>(emptyList())
    private val searchHistory: LiveData<List<SearchHistoryDisplayModel>> = _searchHistory

    private val _errors = MutableLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors

    private val _marketingPush = MutableLiveData<Response<List<MarketingPushDisplayModel>>>()
    private val marketingPush: LiveData<Response<List<MarketingPushDisplayModel>>> = _marketingPush

    /**
     * Unlike the flags below, this starts with no value, so observers get nothing until
     * resetLoadingStates or loadTickets sets it.
     */
    internal val _ticketLoading = MutableLiveData<Boolean>()
    private val ticketLoading: LiveData<Boolean> = _ticketLoading

    private val _allLoading = MutableLiveData(false)
    private val allLoading: LiveData<Boolean> = _allLoading

    private val _favoritesLoading = MutableLiveData(false)
    private val favoritesLoading: LiveData<Boolean> = _favoritesLoading

    private val _infoCardError = MutableLiveData<Pair<InfoCardType, Throwable>>()
    private val infoCardError: LiveData<Pair<InfoCardType, Throwable>> = _infoCardError

    private val _infoCardsLoading = MutableLiveData(false)
    private val infoCardsLoading: LiveData<Boolean> = _infoCardsLoading

    private val _marketingLoading = MutableLiveData(false)
    private val marketingLoading: LiveData<Boolean> = _marketingLoading

    /**
     * A shared flow with no replay. emit suspends until every current subscriber has taken the
     * value, and a value emitted while nobody collects is lost. The debounce forwards only the
     * last value of a burst, so several ticket emissions within one second yield a single refresh.
     */
    internal val _refreshSignal = MutableSharedFlow<Boolean>()
    private val refreshSignal: Flow<Boolean> = _refreshSignal.debounce(1.seconds)

    internal val _discountCards = MutableLiveData<List<DiscountCardDisplayModel>>()
    private val discountCards: LiveData<List<DiscountCardDisplayModel>> = _discountCards

    /**
     * These are plain fields with no locking. loadInfoCards switches to Dispatchers.Main before
     * touching the timer, and setCurrentIndex writes through a main-scope launch.
     */
    private var timerEnabled = false
    private var currentIndex = 0
    private var timerJob: Job? = null

    companion object {}

    init {
        // All five collectors run as children of one launch in viewModelScope, so they stop when
        // the view model is cleared. An uncaught exception in any of them cancels the parent and,
        // with it, the other four.
        viewModelScope.launch {
            launch { HomeRefreshOnResume(this@HomeViewModel).run() }
            launch { HomeRefreshOnStartup(this@HomeViewModel).run() }
            launch { SearchHistoryCollector(this@HomeViewModel).run() }
            launch { DiscountCardsCollector(this@HomeViewModel).run() }
            launch { LogoutEventListener(this@HomeViewModel).run() }
        }
    }

    val ticketInfoCardsLiveData: LiveData<List<TicketInfoCardDisplayModel>> get() = ticketInfoCards

    fun getErrorLiveData(): LiveData<Throwable> = errors

    // Crossed on purpose: HomeFragment shows favoritesLoadingLiveData on the RTA section and
    // allLoadingLiveData on the RTF section; allLoading is the RTA flag, favoritesLoading the RTF one.
    val favoritesLoadingLiveData: LiveData<Boolean> get() = allLoading

    val allLoadingLiveData: LiveData<Boolean> get() = favoritesLoading

    val ticketLoadingLiveData: LiveData<Boolean> get() = ticketLoading

    val infoCardsLoadingLiveData: LiveData<Pair<InfoCardType, Throwable>> get() = infoCardError

    val generalInfoLiveData: LiveData<GeneralInfo> get() = generalInfo

    fun fetchGeneralInfo() {
        viewModelScope.launch {
            try {
                val response: GeneralInfoResponse = domainService.getGeneralInfo()
                // Takes only the first entry. A null or empty infos list writes null, which
                // observers receive as a value. On failure the exception is only logged and the
                // previous value stays.
                _generalInfo.value = response.infos?.firstOrNull()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun loadInfoCards() {
        // setValue must run on the main thread, so loadInfoCards has to be called from it. The
        // loaders below run on ioDispatcher and use postValue.
        resetLoadingStates()
        // Both loaders run concurrently as async children. awaitAll suspends until both finish, so
        // the loading flag turns false only after the slower one. A failure in either is rethrown
        // by awaitAll and skips everything after it.
        viewModelScope.launch(ioDispatcher) {
            _infoCardsLoading.postValue(true)
            listOf(
                async { TicketInfoCardsLoader(this@HomeViewModel).run() },
                async { FavoriteInfoCardsLoader(this@HomeViewModel).run() }
            ).awaitAll()
            _infoCardsLoading.postValue(false)

            // The ticker restarts after a load only when AutoRefreshConfig reports enabled and
            // timerEnabled is set. The hop to Main keeps timerJob writes on the same thread as
            // cancelTimer.
            if (AutoRefreshConfig.isEnabled()) {
                withContext(Dispatchers.Main) { resetTimerIfEnabled() }
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. The lists become empty rather than
     * null, and the isNullOrEmpty checks in the loaders treat both the same way.
     */
    internal fun resetAllLists() {
        _ticketInfoCards.value = emptyList()
        _favoriteCards.value = emptyList()
        _personFavoriteCards.value = emptyList()
        _searchHistory.value = emptyList()
    }

    /**
     * Clears the flags that loadFavorites and loadTickets set to true on failure, before a new
     * load can raise them again.
     */
    private fun resetLoadingStates() {
        _ticketLoading.value = false
        _allLoading.value = false
        _favoritesLoading.value = false
    }

    private fun resetTimerIfEnabled() {
        if (timerEnabled) resetTimer()
    }

    internal suspend fun subscribeToFavoritesDatabaseChanges() {
        // Cards with isRta feed _personFavoriteCards, and cards with isRtf feed
        // _favoriteCards. A non-empty list clears the matching flag that loadFavorites may have
        // set.
        favoritesRepository.getFavorites().flowOn(ioDispatcher).collectLatest { favoriteCards ->
            val routeCards = favoriteCards.filter { it.isRta }
            // flowOn moves only the upstream repository work to ioDispatcher. This block runs in
            // the caller's context, and its setValue calls need that to be the main thread. Empty
            // lists are still written but leave the flags unchanged.
            if (routeCards.isNotEmpty()) _allLoading.value = false
            _personFavoriteCards.value = routeCards

            val personCards = favoriteCards.filter { it.isRtf }
            if (personCards.isNotEmpty()) _favoritesLoading.value = false
            _favoriteCards.value = personCards
        }
    }

    internal suspend fun observeTicketsSuspend() {
        // TicketListCollector receives every emission. The 6 and false match the pageSize and
        // isPastJourney that loadTickets passes to loadJourneys. As with favorites, collection
        // runs in the caller's context.
        ticketInfoCardsRepository.observeTicketInfoCards(6, false).flowOn(ioDispatcher).collect(TicketListCollector())
    }

    internal suspend fun loadFavorites() {
        try {
            val location: TsLocation? = locationTracker.getLocation()
            favoritesRepository.refresh(location)
        } catch (e: Exception) {
            // A flag is raised only for a list that has nothing to show. For example, if RTA cards
            // are displayed but RTF cards are empty, only _favoritesLoading becomes true.
            // postValue lets this run off the main thread.
            if (_personFavoriteCards.value.isNullOrEmpty()) _allLoading.postValue(true)
            if (_favoriteCards.value.isNullOrEmpty()) _favoritesLoading.postValue(true)
            Timber.d(e)
        }
    }

    internal suspend fun loadTickets() {
        try {
            ticketInfoCardsRepository.loadJourneys(page = 0, pageSize = 6, isPastJourney = false, fetchTimetables = true)
        } catch (e: Exception) {
            // If cards are already shown, a failed refresh keeps them silently. Only when there
            // are no cards is the flag raised and the exception logged.
            if (_ticketInfoCards.value.isNullOrEmpty()) {
                _ticketLoading.postValue(true)
                Timber.d(e)
            }
        }
    }

    private suspend fun loadVisibleInfoCard() {
        val tickets = _ticketInfoCards.value
        // With no cards there is nothing to refresh. The list and currentIndex are read on the
        // calling thread.
        if (tickets.isNullOrEmpty()) return

        val index = currentIndex
        try {
            // If currentIndex lies outside the list, the lookup throws inside this try and takes
            // the same path as a failed update.
            ticketInfoCardsRepository.updateSingleTicket(tickets[index].id)
        } catch (e: Exception) {
            Timber.d(e)
            // Takes the repository's first emission and shows it, or an empty list if the flow
            // completes without emitting. setValue holds on the main thread when called from the
            // ticker in viewModelScope.
            val updated = ticketInfoCardsRepository.observeTicketInfoCards(6, false).firstOrNull()
            _ticketInfoCards.value = updated ?: emptyList()
        }
    }

    // Reloads the currently visible ticket card every 30 seconds
    private fun resetTimer() {
        // Cancelling first keeps a single ticker running, even after repeated loadInfoCards calls.
        timerJob?.cancel()
        // launchIn ties the ticker to viewModelScope, so it also stops when the view model is
        // cleared.
        timerJob = tickerFlow(30L.seconds, 30L.seconds)
            .onEach { loadVisibleInfoCard() }
            .launchIn(viewModelScope)
    }

    fun setTimerEnabled(enabled: Boolean) {
        // Only stores the flag. The ticker starts on the next loadInfoCards call, not here.
        timerEnabled = enabled
    }

    /**
     * timerEnabled is left as it is, so the next loadInfoCards can start the ticker again.
     */
    fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun swapSearchHistoryDirection() {
        viewModelScope.launch {
            travelActionRepository.swapDirection()
        }
    }

    fun setCurrentIndex(infoCardType: InfoCardType, position: Int) {
        // The position is stored from a main-scope launch, so the later ticker reads of
        // currentIndex happen on the same thread.
        viewModelScope.launch { currentIndex = position }
    }

    fun resetAllLists(ticketInfocards: List<TicketInfoCardDisplayModel>) {
        viewModelScope.launch {
            // This overload leaves the LiveData untouched and asks the repository to load
            // timetables for the ids of the given cards.
            ticketInfoCardsRepository.loadTimeTables(ticketInfocards.map { it.id })
        }
    }

    fun fetchPersonCards() {
        viewModelScope.launch {
            try {
                discountCardsRepository.refreshCards()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    /**
     * Only the two mobile acquisition types qualify, and then only when the ticket is marked
     * validatedWithDevice and the device repository does not yet report it validated. A MOBILE
     * ticket with validatedWithDevice true and isValidated false gives true. The same ticket once
     * validated, or any ticket with null acquisitionInfo, gives false.
     */
    internal suspend fun shouldFetchTicketInBackground(ticket: TicketInfoCardDisplayModel): Boolean =
        when (ticket.acquisitionInfo?.type) {
            AcquisitionType.SF_AND_MOBILE,
            AcquisitionType.MOBILE -> {
                !deviceTicketRepository.isValidated(ticket.id) && ticket.validatedWithDevice
            }
            else -> false
        }

    val discountCardsLiveData: LiveData<List<DiscountCardDisplayModel>> get() = discountCards

    val marketingPushLiveData: LiveData<Response<List<MarketingPushDisplayModel>>> get() = marketingPush

    fun fetchMarketingPush() {
        // The spinner shows only on the first fetch, and later fetches keep the previous result on
        // screen without it. The finally block clears the flag on success and failure alike.
        if (_marketingPush.value == null) {
            _marketingLoading.value = true
        }
        viewModelScope.launch {
            try {
                val location = locationTracker.getLocation()
                val marketingPushList = travelActionRepository.getMarketingPush(location)
                // Keeps at most five items, so a list of eight shows its first five.
                _marketingPush.value = Response.Success(marketingPushList.take(5))
            } catch (e: Exception) {
                Timber.d(e)
                // A failure replaces any earlier success, so observers switch to the Failure state
                // instead of keeping stale items.
                _marketingPush.value = Response.Failure(e)
            } finally {
                _marketingLoading.value = false
            }
        }
    }

    val marketingLoadingLiveData: LiveData<Boolean> get() = marketingLoading

    /**
     * Mirrors infoCardsLoading, which both loadInfoCards and removeFavorite drive.
     */
    val discountLoadingLiveData: LiveData<Boolean> get() = infoCardsLoading

    fun fetchRecentSearches() {
        viewModelScope.launch {
            try {
                val location = locationTracker.getLocation()
                travelActionRepository.fetch(location)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    val personFavoritesLiveData: LiveData<List<FavoriteInfoCard>> get() = personFavoriteCards

    val favoritesLiveData: LiveData<List<FavoriteInfoCard>> get() = favoriteCards

    val searchHistoryLiveData: LiveData<List<SearchHistoryDisplayModel>> get() = searchHistory

    val refreshSignalFlow: Flow<Boolean> get() = refreshSignal

    fun refreshProfileAndPassengers() {
        viewModelScope.launch {
            // The profile load finishes before passenger sync is scheduled. An exception from the
            // profile load ends the coroutine, so scheduling is skipped.
            sessionHandler.loadPersonProfile()
            backgroundWorkScheduler.schedulePassengerSync()
        }
    }

    fun removeFavorite(favoriteInfoCard: FavoriteInfoCard) {
        viewModelScope.launch {
            try {
                // This flag is shared with loadInfoCards, so either operation can clear it while
                // the other is still running.
                _infoCardsLoading.value = true
                favoritesRepository.removeFavorite(favoriteInfoCard)
            } catch (e: Exception) {
                // Only this method feeds errors. Other failures in this class are logged or mapped
                // to their own flags.
                _errors.value = e
                Timber.d(e)
            } finally {
                _infoCardsLoading.value = false
            }
        }
    }

    fun removeSearchHistoryItem(travelActionId: String) {
        viewModelScope.launch {
            try {
                travelActionRepository.removeItem(travelActionId)
            } catch (e: NoConnectionException) {
                Timber.d(e)
                // Retry the removal once a connection is available
                backgroundWorkScheduler.scheduleSearchHistoryItemRemoval(travelActionId)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun scrollFavorite(scrollDirection: FavoriteScrollDirection, currentCard: FavoriteInfoCard) {
        viewModelScope.launch(ioDispatcher) {
            try {
                favoritesRepository.scroll(currentCard, scrollDirection)
            } catch (e: Exception) {
                // The card's isRtf flag picks which section shows the error, and anything else is
                // reported as RTA. The setValue in scrollFavoriteError needs the switch to Main
                // because this coroutine runs on ioDispatcher.
                val type = if (currentCard.isRtf) InfoCardType.RTF else InfoCardType.RTA
                withContext(Dispatchers.Main) {
                    scrollFavoriteError(type, e)
                }
                Timber.d(e)
            }
        }
    }

    private fun scrollFavoriteError(type: InfoCardType, e: Exception) {
        _infoCardError.value = Pair(type, e)
    }

    private suspend fun runUpdateSingleInfoCard(adapterPosition: Int, type: InfoCardType) {
        // Negative positions, such as RecyclerView's -1 for a detached holder, are ignored.
        // getOrNull below turns positions past the end into a no-op.
        if (adapterPosition >= 0) {
            when (type) {
                InfoCardType.T1 -> {
                    // For T1 the position becomes the ticker's current index before the
                    // single-card refresh.
                    currentIndex = adapterPosition
                    loadVisibleInfoCard()
                }

                InfoCardType.RTF -> {
                    val item = _favoriteCards.value?.getOrNull(adapterPosition)
                    if (item != null) {
                        favoritesRepository.updateFavoriteCard(item)
                    }
                }

                InfoCardType.RTA -> {
                    val item = _personFavoriteCards.value?.getOrNull(adapterPosition)
                    if (item != null) {
                        favoritesRepository.updateFavoriteCard(item)
                    }
                }
            }
        }
    }

    /** Starts the background download of the shown tickets that the device should hold. */
    fun loadPersonTickets() {
        // The list is captured at call time, with null becoming empty. Later writes replace the
        // LiveData value, not this captured list.
        viewModelScope.launch { DownloadTicketsCoroutine(_ticketInfoCards.value.orEmpty(), this@HomeViewModel).run() }
    }

    inner class TicketListCollector : FlowCollector<List<TicketInfoCardDisplayModel>> {
        override suspend fun emit(value: List<TicketInfoCardDisplayModel>) {
            collectTickets(value)
        }

        suspend fun collectTickets(tickets: List<TicketInfoCardDisplayModel>) {
            // An empty emission leaves ticketLoading as it was, so a raised failure flag stays
            // until real cards arrive.
            if (tickets.isNotEmpty()) {
                _ticketLoading.postValue(false)
            }

            // emit may suspend until every subscriber takes the value, so the list update waits
            // for it. setValue then requires this collector to run on the main thread.
            _refreshSignal.emit(true)
            _ticketInfoCards.value = tickets
        }
    }
}
