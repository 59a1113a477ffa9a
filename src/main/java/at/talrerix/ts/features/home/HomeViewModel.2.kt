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
import app.savedstate.BackgroundWorkScheduler
import app.travelaction.TravelActionRepository
import app.location.LocationTracker
import app.infocards.MoreTicketsPlaceholder
import app.config.AutoRefreshConfig
import repositories.favorites.FavoritesRepository
import tickets.infocards.TicketInfoCardsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

class HomeViewModel(
    private val ticketInfoCardsRepository: TicketInfoCardsRepository,
    private val favoritesRepository: FavoritesRepository,
    private val domainService: DomainApi,
    private val travelActionRepository: TravelActionRepository,
    private val locationTracker: LocationTracker,
    private val ioDispatcher: CoroutineDispatcher,
    private val deviceTicketRepository: DeviceTicketRepository,
    private val backgroundWorkScheduler: BackgroundWorkScheduler,
    private val sessionHandler: SessionHandler,
    private val discountCardsRepository: DiscountCardRepository
) : ViewModel() {

    private val _favoriteCards = MutableLiveData<List<FavoriteInfoCard>>()
    /**
     * The screen shows at most four favorites, whatever the repository holds.
     */
    private val favoriteCards: LiveData<List<FavoriteInfoCard>> = _favoriteCards.map { it.take(4) }

    private val _personFavoriteCards = MutableLiveData<List<FavoriteInfoCard>>()
    private val personFavoriteCards: LiveData<List<FavoriteInfoCard>> = _personFavoriteCards.map { it.take(4) }

    private val _ticketInfoCards = MutableLiveData<List<TicketInfoCardDisplayModel>>()
    /**
     * The time is read once per emission, so every card in one list shares the same currentTime,
     * and it only moves forward when the repository emits again.
     */
    private val ticketInfoCards: LiveData<List<TicketInfoCardDisplayModel>> = _ticketInfoCards.map { cards ->
        val currentTimeMillis = System.currentTimeMillis()
        val enriched: List<TicketInfoCardDisplayModel> = cards.map { it.copy(currentTime = currentTimeMillis) }
        // More than five tickets: show the first five and a placeholder card for the rest
        if (cards.size > 5) {
            enriched.subList(0, 5).toMutableList().apply {
                add(MoreTicketsPlaceholder.create())
            }
        } else enriched
    }

    private val _generalInfo = MutableLiveData<GeneralInfo>()
    private val generalInfo: LiveData<GeneralInfo> = _generalInfo

    private val _searchHistory = MutableLiveData<List<SearchHistoryDisplayModel>>(emptyList())
    private val searchHistory: LiveData<List<SearchHistoryDisplayModel>> = _searchHistory

    private val _errors = MutableLiveData<Throwable>()
    private val errors: LiveData<Throwable> = _errors

    private val _marketingPush = MutableLiveData<Response<List<MarketingPushDisplayModel>>>()
    private val marketingPush: LiveData<Response<List<MarketingPushDisplayModel>>> = _marketingPush

    private val _ticketLoading = MutableLiveData<Boolean>()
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

    private val _refreshSignal = MutableSharedFlow<Boolean>()
    /**
     * Bursts of signals collapse into one: a value only comes through after one second with no
     * newer value.
     */
    private val refreshSignal: Flow<Boolean> = _refreshSignal.debounce(1.seconds)

    private val _discountCards = MutableLiveData<List<DiscountCardDisplayModel>>()
    private val discountCards: LiveData<List<DiscountCardDisplayModel>> = _discountCards

    private var timerEnabled = false
    private var currentIndex = 0
    private var timerJob: Job? = null

    companion object {}

    /**
     * Each collector gets its own child coroutine because collect suspends until its flow ends, so
     * collecting them one after another would never reach the later ones.
     */
    init {
        viewModelScope.launch {
            launch { subscribeToFavoritesDatabaseChanges() }
            launch { observeTicketsSuspend() }
            launch {
                travelActionRepository.observeSearchHistory().collect { _searchHistory.value = it }
            }
            launch {
                discountCardsRepository.observeCards().collect { _discountCards.value = it }
            }
            launch {
                // Logout clears the shown card lists and the search history. The collector runs in
                // viewModelScope, so setValue is allowed.
                sessionHandler.observeLogout().collect { resetMutableLists() }
            }
        }
    }

    fun getTicketInfoCardsLiveData(): LiveData<List<TicketInfoCardDisplayModel>> = ticketInfoCards

    fun getErrorLiveData(): LiveData<Throwable> = errors

    fun getFavoritesLoadingLiveData(): LiveData<Boolean> = allLoading

    fun getAllLoadingLiveData(): LiveData<Boolean> = favoritesLoading

    fun getTicketLoadingLiveData(): LiveData<Boolean> = ticketLoading

    fun getInfoCardErrorLiveData(): LiveData<Pair<InfoCardType, Throwable>> = infoCardError

    fun getGeneralInfoLiveData(): LiveData<GeneralInfo> = generalInfo

    fun getGeneralInfo() {
        viewModelScope.launch {
            try {
                val response: GeneralInfoResponse = domainService.getGeneralInfo()
                // A null or empty infos list sets null. A failure only logs and keeps the previous
                // value.
                _generalInfo.value = response.infos?.firstOrNull()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun getInfoCards() {
        // setValue must run on the main thread, so getInfoCards has to be called from it. The
        // loaders below run on ioDispatcher and use postValue.
        resetLoadingStates()
        viewModelScope.launch(ioDispatcher) {
            _infoCardsLoading.postValue(true)
            // Tickets and favorites load in parallel. Both loaders catch their own exceptions, so
            // awaitAll returns and the loading flag is always cleared.
            listOf(
                async { loadTickets() },
                async { loadFavorites() }
            ).awaitAll()
            _infoCardsLoading.postValue(false)

            // The ticker restarts only when the config allows it and setTimerEnabled(true) was
            // called.
            if (AutoRefreshConfig.isEnabled()) {
                resetTimerIfEnabled()
            }
        }
    }

    private fun resetMutableLists() {
        _ticketInfoCards.value = emptyList()
        _favoriteCards.value = emptyList()
        _personFavoriteCards.value = emptyList()
        _searchHistory.value = emptyList()
    }

    private fun resetLoadingStates() {
        _ticketLoading.value = false
        _allLoading.value = false
        _favoritesLoading.value = false
    }

    private fun resetTimerIfEnabled() {
        if (timerEnabled) resetTimer()
    }

    private suspend fun subscribeToFavoritesDatabaseChanges() {
        // Cards with isRta() feed _personFavoriteCards, and cards with isRtf() feed
        // _favoriteCards. A non-empty list clears the matching flag that loadFavorites may have
        // set.
        favoritesRepository.getFavorites().flowOn(ioDispatcher).collectLatest { favoriteCards ->
            val routeCards = favoriteCards.filter { it.isRta() }
            if (routeCards.isNotEmpty()) _allLoading.value = false
            _personFavoriteCards.value = routeCards

            val personCards = favoriteCards.filter { it.isRtf() }
            if (personCards.isNotEmpty()) _favoritesLoading.value = false
            _favoriteCards.value = personCards
        }
    }

    private suspend fun observeTicketsSuspend() {
        ticketInfoCardsRepository.observeTickets(6, false).flowOn(ioDispatcher).collect { tickets ->
            _ticketInfoCards.value = tickets
        }
    }

    private suspend fun loadFavorites() {
        try {
            val location: TsLocation? = locationTracker.getLocation()
            favoritesRepository.refresh(location)
        } catch (e: Exception) {
            // A failed refresh raises a flag only when no cards of that kind are shown yet, so
            // cached cards stay on screen without it.
            if (_personFavoriteCards.value.isNullOrEmpty()) _allLoading.postValue(true)
            if (_favoriteCards.value.isNullOrEmpty()) _favoritesLoading.postValue(true)
            Timber.d(e)
        }
    }

    private suspend fun loadTickets() {
        try {
            ticketInfoCardsRepository.refresh(loadfromLine = 0, amount = 6, vehicleBoardedCheckedIn = false, sync = true)
        } catch (e: Exception) {
            // When tickets are already shown, the failure is dropped without setting the flag or
            // logging.
            if (_ticketInfoCards.value.isNullOrEmpty()) {
                _ticketLoading.postValue(true)
                Timber.d(e)
            }
        }
    }

    private suspend fun loadVisibleInfoCard() {
        val tickets = _ticketInfoCards.value
        if (tickets.isNullOrEmpty()) return

        // The list and the index are read before the suspending call, so a newer list or a
        // selection change during the request does not affect this pass.
        val index = currentIndex
        try {
            ticketInfoCardsRepository.getTicketInfoCard(tickets[index].id)
        } catch (e: Exception) {
            Timber.d(e)
            // If the flow ends without emitting, the list is cleared.
            val updated = ticketInfoCardsRepository.observeTickets(6, false).firstOrNull()
            _ticketInfoCards.value = updated ?: emptyList()
        }
    }

    // Reloads the currently visible ticket card every 30 seconds
    private fun resetTimer() {
        // Cancelling first keeps a single ticker running, even after repeated getInfoCards calls.
        timerJob?.cancel()
        timerJob = tickerFlow(30L.seconds, 30L.seconds)
            .onEach { loadVisibleInfoCard() }
            .launchIn(viewModelScope)
    }

    fun setTimerEnabled(enabled: Boolean) {
        timerEnabled = enabled
    }

    /**
     * timerEnabled is left as it is, so the next getInfoCards can start the ticker again.
     */
    fun cancelTimerAndClear() {
        timerJob?.cancel()
        timerJob = null
    }

    fun swapSearchHistoryDirection() {
        viewModelScope.launch {
            travelActionRepository.swapDirection()
        }
    }

    fun onInfoCardSelected(infoCardType: InfoCardType, position: Int) {
        // The write runs on the main dispatcher, the same thread that loadVisibleInfoCard reads
        // currentIndex on.
        viewModelScope.launch { currentIndex = position }
    }

    fun resetTickets(ticketInfocards: List<TicketInfoCardDisplayModel>) {
        viewModelScope.launch {
            ticketInfoCardsRepository.refresh(ticketInfocards)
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

    private suspend fun shouldFetchTicketInBackground(ticket: TicketInfoCardDisplayModel): Boolean =
        when (ticket.acquisitionInfo?.type) {
            AcquisitionType.SF_AND_MOBILE,
            AcquisitionType.MOBILE -> {
                !deviceTicketRepository.isValidated(ticket.id) && ticket.validatedWithDevice
            }
            else -> false
        }

    fun getDiscountCardsLiveData(): LiveData<List<DiscountCardDisplayModel>> = discountCards

    fun getMarketingPushLiveData(): LiveData<Response<List<MarketingPushDisplayModel>>> = marketingPush

    fun getMarketingPush() {
        // The spinner shows only on the first load. Later calls keep the earlier result visible
        // until the new one arrives.
        if (_marketingPush.value == null) {
            _marketingLoading.value = true
        }
        viewModelScope.launch {
            try {
                val location = locationTracker.getLocation()
                val marketingPushList = travelActionRepository.getMarketingPush(location)
                // At most five marketing entries are kept. A failure replaces any earlier success
                // with Response.Failure.
                _marketingPush.value = Response.Success(marketingPushList.take(5))
            } catch (e: Exception) {
                Timber.d(e)
                _marketingPush.value = Response.Failure(e)
            } finally {
                // Cleared in finally, so a failed request does not leave the spinner showing.
                _marketingLoading.value = false
            }
        }
    }

    fun getMarketingLoadingLiveData(): LiveData<Boolean> = marketingLoading

    fun getDiscountLoadingLiveData(): LiveData<Boolean> = infoCardsLoading

    fun getRecentSearches() {
        viewModelScope.launch {
            try {
                val location = locationTracker.getLocation()
                travelActionRepository.fetch(location)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun getPersonFavoritesLiveData(): LiveData<List<FavoriteInfoCard>> = personFavoriteCards

    fun getFavoritesLiveData(): LiveData<List<FavoriteInfoCard>> = favoriteCards

    fun getSearchHistoryLiveData(): LiveData<List<SearchHistoryDisplayModel>> = searchHistory

    fun getRefreshSignalFlow(): Flow<Boolean> = refreshSignal

    fun refreshProfileAndPassengers() {
        viewModelScope.launch {
            sessionHandler.isUserLoggedIn()
            backgroundWorkScheduler.schedulePassengerSync()
        }
    }

    fun removeFavorite(favoriteInfoCard: FavoriteInfoCard) {
        viewModelScope.launch {
            try {
                // This flag is shared with getInfoCards, so either operation can clear it while
                // the other is still running.
                _infoCardsLoading.value = true
                favoritesRepository.removeFavorite(favoriteInfoCard)
            } catch (e: Exception) {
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

    fun scrollFavorite(direction: FavoriteScrollDirection, favoriteInfoCard: FavoriteInfoCard) {
        viewModelScope.launch(ioDispatcher) {
            try {
                favoritesRepository.scroll(favoriteInfoCard, direction)
            } catch (e: Exception) {
                // Cards that are not RTF are reported as RTA.
                val type = if (favoriteInfoCard.isRtf()) InfoCardType.RTF else InfoCardType.RTA
                // This coroutine runs on ioDispatcher, so the error is set on the main thread
                // instead of being posted.
                withContext(Dispatchers.Main) {
                    _infoCardError.value = Pair(type, e)
                }
                Timber.d(e)
            }
        }
    }
}
