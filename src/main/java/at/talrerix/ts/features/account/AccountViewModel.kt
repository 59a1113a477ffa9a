/*
 * Account screen state holder that turns the repository's discount-card stream into UI state and
 * runs account actions in viewModelScope. Cards are split into two streams: cards not added by the
 * user go to the cards LiveData, and the first user-added card goes to activeCardFlow. Refresh,
 * sync and profile fetch log their failures at debug level. The one exception is an invalid
 * user-added card, which is emitted on errors. Logout pushes loading, then success, then null
 * through response.
 */
package at.talrerix.ts.features.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.remote.UserDataApi
import app.discountcard.DiscountCardRepository
import app.session.SessionHandler
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.remote.error.UserAddedCardInvalidException
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.smartJourney.SmartJourneyManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import work.BackgroundWorkScheduler

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val userDataService: UserDataApi,
    private val sharedPref: AppPreferences,
    private val sessionHandler: SessionHandler,
    private val discountCardsRepository: DiscountCardRepository,
    private val sjSdkManager: SmartJourneyManager,
    private val backgroundWorkScheduler: BackgroundWorkScheduler
) : ViewModel() {

    /**
     * Null means no pending result. Logout resets it to null right after Success.
     */
    private val mutableResponse = MutableLiveData<Response<Unit>?>()
    val response: LiveData<Response<Unit>?>
        get() = mutableResponse

    private val mutableCards = MutableLiveData<List<DiscountCardDisplayModel>>()
    val cards: LiveData<List<DiscountCardDisplayModel>> = mutableCards

    // First user-added card, or null when there is none
    val activeCardFlow: Flow<DiscountCardDisplayModel?> =
        discountCardsRepository.observeDiscountCards()
            .map { cardList ->
                cardList.find { it.isUserAdded }
            }
            .distinctUntilChanged()

    init {
        // This collector lives until the ViewModel is cleared. distinctUntilChanged skips
        // re-posting an equal list.
        viewModelScope.launch {
            discountCardsRepository.observeDiscountCards()
                .map { list -> list.filter { !it.isUserAdded } }
                .distinctUntilChanged()
                .collectLatest { list -> mutableCards.value = list }
        }
    }

    /**
     * With the default zero replay and zero buffer, an error emitted while nothing collects errors
     * is dropped.
     */
    private val errorChannel = MutableSharedFlow<Throwable>()
    val errors: Flow<Throwable> = errorChannel

    fun checkCardStatus() {
        viewModelScope.launch {
            try {
                discountCardsRepository.refreshCards()
            } catch (e: UserAddedCardInvalidException) {
                errorChannel.emit(e)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun fetchDiscountCards() {
        viewModelScope.launch {
            try {
                discountCardsRepository.syncCards()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun fetchPersonProfile() {
        viewModelScope.launch {
            try {
                val personProfile = userDataService.getPersonProfile()
                // A null profile leaves the stored profile unchanged.
                if (personProfile != null) {
                    sharedPref.personProfile = personProfile
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // The SDK is torn down before the loading state is shown and before the session ends.
            sjSdkManager.tearDown()
            mutableResponse.value = Response.Loading(true)
            sessionHandler.logout()
            mutableResponse.value = Response.Success(Unit)
            // Active observers receive Success synchronously before this reset. An observer that
            // becomes active later sees only null, so the success is not delivered again.
            mutableResponse.value = null
            mutableCards.value = listOf()
            backgroundWorkScheduler.onLogout()
        }
    }
}
