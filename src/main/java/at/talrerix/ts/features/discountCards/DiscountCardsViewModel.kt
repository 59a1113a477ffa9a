package at.talrerix.ts.features.discountCards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.core.GsonHolder
import app.core.tickerFlow
import app.discountcard.DiscountCardRepository
import app.discountcard.ImageFetchException
import at.talrerix.ts.data.local.entities.discountCard.CardNavigation
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

@HiltViewModel
class DiscountCardsViewModel @Inject constructor(
    private val discountCardsRepository: DiscountCardRepository,
    val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private var timerJob: Job? = null
    private var subscriptionJob: Job? = null

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _timerElapsed = MutableLiveData<Boolean>()
    val timerElapsed: LiveData<Boolean> = _timerElapsed

    private var kkmsCardIds: List<Int> = emptyList()
    private var orderPartIds: List<String> = emptyList()

    /**
     * Combined into the card stream. It is cleared at the start of each fetch and filled only from
     * an ImageFetchException.
     */
    private val klimaticIds = MutableStateFlow<Pair<List<Int>, List<String>>>(emptyList<Int>() to emptyList<String>())
    private val discountCards = MutableStateFlow<List<DiscountCardDisplayModel>>(emptyList())

    private val _deleteState = MutableLiveData<Response<Unit>>()
    val deleteState: LiveData<Response<Unit>> = _deleteState

    /**
     * Subscribe to discount card changes from the repository
     */
    private fun subscribeToDiscountCardsChanges(includeUserAddedCards: Boolean) {
        // Cancels the earlier collector so repeated loads never leave two collectors writing
        // discountCards.
        subscriptionJob?.cancel()

        subscriptionJob = viewModelScope.launch {
            // The pipeline reads kkmsCardIds and orderPartIds on each emission, so they must be
            // set before this runs. A non-empty list with no imagePath is never emitted, so
            // discountCards keeps its previous value when such a list arrives.
            discountCardsRepository.observeDiscountCards()
                .map { cards ->
                    if (includeUserAddedCards) {
                        // Don't filter out user added cards
                        cards
                    } else {
                        // Remove user added cards
                        cards.filterNot { it.isUserAdded }
                    }
                }.map { cards ->
                    // Filter card list based on passed ids
                    val shouldFilter = kkmsCardIds.isEmpty() && orderPartIds.isEmpty()
                    // When both id lists are empty every card passes; otherwise a card passes only
                    // if its id is in the list for its navigation type. For example, kkmsCardIds =
                    // [5] with no order part ids drops every native card.
                    cards.filter { card ->
                        when (card.cardNavigation) {
                            CardNavigation.DISCOUNT_CARD ->
                                shouldFilter || kkmsCardIds.contains(card.kkmsCardId)
                            CardNavigation.NATIVE_DISCOUNT_CARD ->
                                shouldFilter || orderPartIds.contains(card.orderPartId)
                        }
                    }
                }
                .combine(klimaticIds) { list, idsPair ->
                    // mark the cards whose image could not be fetched
                    list.map { card ->
                        when (card.cardNavigation) {
                            CardNavigation.DISCOUNT_CARD ->
                                card.copy(failedImageCall = idsPair.first.contains(card.kkmsCardId))
                            CardNavigation.NATIVE_DISCOUNT_CARD ->
                                card.copy(failedImageCall = idsPair.second.contains(card.orderPartId))
                        }
                    }
                }
                .filter { list ->
                    // only emit if the list is empty or there is some item that has a imagePath
                    list.isEmpty() || list.any { it.imagePath != null }
                }
                .distinctUntilChanged()
                .flowOn(ioDispatcher)
                .onEach { list ->
                    // set loading to false if there will be a item
                    if (list.isNotEmpty()) {
                        // flowOn only moves the upstream steps, so this runs on viewModelScope's
                        // main dispatcher and setting the value directly is allowed.
                        _isLoading.value = false
                    }
                }
                .collect { cards ->
                    // Update the _discountCards state
                    discountCards.value = cards
                }
        }
    }

    /**
     * Set "timerElapsed" to true on each tick of a one-second ticker
     */
    fun startTimer() {
        timerJob?.cancel()

        // Each tick posts true again. postValue is used because the ticker runs on ioDispatcher.
        timerJob = tickerFlow(1.seconds)
            .onEach {
                // runs on the io dispatcher, so post instead of set
                _timerElapsed.postValue(true)
            }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Stop timer
     */
    fun stopTimer() {
        timerJob?.cancel()
    }

    /**
     * Deletes the discount card specified by the given [orderPartId].
     *
     * @param orderPartId the unique identifier of the discount card to be deleted.
     */
    fun deleteDiscountCard(orderPartId: String) {
        viewModelScope.launch {
            try {
                _deleteState.value = Response.Loading(true)
                discountCardsRepository.deleteCard(orderPartId)
                // Observers see Loading and then Success whether or not the delete worked. A
                // failure is only logged.
                _deleteState.value = Response.Success(Unit)
            } catch (e: Exception) {
                // ignore any exceptions
                _deleteState.value = Response.Success(Unit)
                Timber.d(e)
            }
        }
    }

    /**
     * Logic for fetching cardImages
     */
    fun fetchDiscountCards() {
        viewModelScope.launch {
            try {
                // reset klimaticket info
                klimaticIds.value = emptyList<Int>() to emptyList()

                // Only show loading indicator if no cards are found
                _isLoading.value = discountCards.value.isEmpty()

                // The klimaticket ids and the loading flag are reset before syncing so stale flags
                // are not shown while the sync runs.
                discountCardsRepository.syncCards()
            } catch (e: ImageFetchException) {
                // update klimaticket info
                klimaticIds.value = e.kkmsCardIds to e.orderPartIds

                // show error message, if all images failed
                // else something is here to display, load them
                if (discountCards.value.all { card ->
                        when (card.cardNavigation) {
                            CardNavigation.DISCOUNT_CARD -> e.kkmsCardIds.contains(card.kkmsCardId)
                            CardNavigation.NATIVE_DISCOUNT_CARD -> e.orderPartIds.contains(card.orderPartId)
                        }
                    }) {
                    // all() is true on an empty list, so having no cards at all also shows the
                    // error.
                    _error.value = e
                }
            } catch (e: Exception) {
                Timber.d(e)
                // Display error screen if we have nothing to show
                if (discountCards.value.none { it.imagePath != null }) {
                    // none() is true on an empty list, so having no cards also shows the error.
                    _error.value = e
                }
            } finally {
                // Runs on success and on both failure paths, so loading never stays on.
                _isLoading.value = false
            }
        }
    }

    /**
     * Parses the given ids, subscribes to discount card changes and fetches the cards
     *
     * @param kkmsIdsJson JSON string containing the KKMS IDs
     * @param orderPartIdsJson JSON string containing the Order Part IDs
     */
    fun loadDiscountCards(
        kkmsIdsJson: String?,
        orderPartIdsJson: String?,
        includeUserAddedCards: Boolean
    ) {
        // A null argument gives an empty list. So does JSON that Gson parses to null.
        kkmsCardIds = kkmsIdsJson?.let {
            GsonHolder.gson.fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type)
        } ?: emptyList()

        orderPartIds = orderPartIdsJson?.let {
            GsonHolder.gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
        } ?: emptyList()

        // Subscribe before syncing so the emissions caused by the sync are collected with the ids
        // just set.
        subscribeToDiscountCardsChanges(includeUserAddedCards)

        fetchDiscountCards()
    }

    /**
     * The list mixes Int and String ids. A missing id becomes 0 or "".
     */
    fun observeCardIds(): LiveData<List<Any>> {
        return discountCards
            .map { cards ->
                cards.map { card ->
                    when (card.cardNavigation) {
                        CardNavigation.DISCOUNT_CARD -> card.kkmsCardId ?: 0
                        CardNavigation.NATIVE_DISCOUNT_CARD -> card.orderPartId ?: ""
                    }
                }
            }
            .distinctUntilChanged()
            .asLiveData()
    }

    /**
     * A null kkmsId never matches, because cards with a null id are skipped.
     */
    fun observeDiscountCardByKkmsId(kkmsId: Int?): LiveData<DiscountCardDisplayModel?> {
        return discountCards
            .map { cards ->
                cards.firstOrNull { card ->
                    card.kkmsCardId != null && card.kkmsCardId == kkmsId
                }
            }
            .asLiveData()
    }

    fun observeDiscountCardByOrderPartId(orderPartId: String?): LiveData<DiscountCardDisplayModel?> {
        return discountCards
            .map { cards ->
                cards.firstOrNull { card ->
                    card.orderPartId != null && card.orderPartId == orderPartId
                }
            }
            .asLiveData()
    }
}
