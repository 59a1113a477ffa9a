/*
 * Runs the account, login, ticket and shortcut actions, each in its own coroutine in
 * viewModelScope, and publishes the results through LiveData fields. Activation, email
 * confirmation, login and punching report Response values. The shortcut fetches publish one-time
 * snapshots of discount cards, the latest search and a ticket card. Login success emits a session
 * event, schedules background work and refreshes the cart count. setLoginData must be called
 * before login so the stored data reaches the session handler.
 */
package at.talrerix.ts

import logging.AppLogger
import work.BackgroundWorkScheduler
import app.data.remote.SessionApi
import app.data.remote.ShoppingCartApi
import app.data.remote.SmartJourneyApi
import app.data.remote.UserDataApi
import app.discountcard.DiscountCardRepository
import app.session.SessionHandler
import app.ticket.repository.DeviceTicketRepository
import app.tickets.TicketCardResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.smartJourney.SjUserInfo
import at.talrerix.ts.data.models.smartJourney.SmartJourneyTrackingState
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.models.user.LoginData
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.smartJourney.SmartJourneyManager
import travelactions.TravelActionRepository
import app.events.SessionEvents
import infocards.TicketInfoCardAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import tickets.infocards.TicketInfoCardsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val sessionHandler: SessionHandler,
    private val shoppingCartService: ShoppingCartApi,
    private val smartJourneyService: SmartJourneyApi,
    private val userDataService: UserDataApi,
    private val sharedPref: AppPreferences,
    private val sjSdkManager: SmartJourneyManager,
    private val deviceTicketRepository: DeviceTicketRepository,
    private val ticketInfoCardsRepository: TicketInfoCardsRepository,
    private val travelActionRepository: TravelActionRepository,
    private val discountCardsRepository: DiscountCardRepository,
    private val backgroundWorkScheduler: BackgroundWorkScheduler,
    private val sessionService: SessionApi,
) : ViewModel() {

  /**
   * Set by setLoginData and read once by login, which clears it after every attempt, whether it
   * succeeded or failed. A second login without a new setLoginData call passes null.
   */
  private var loginData: LoginData? = null
  private val _activateUserState = MutableLiveData<Response<Boolean>>()
  val activateUserState: LiveData<Response<Boolean>> = _activateUserState
  private val _punchTicketState = MutableLiveData<Response<String>>()
  val punchTicketState: LiveData<Response<String>> = _punchTicketState
  private val _ticketInfoCardsState = MutableLiveData<List<TicketInfoCardDisplayModel>>()
  val ticketInfoCardsState: LiveData<List<TicketInfoCardDisplayModel>> = _ticketInfoCardsState
  private val _discountCardsState = MutableLiveData<List<DiscountCardDisplayModel>>()
  val discountCardsState: LiveData<List<DiscountCardDisplayModel>> = _discountCardsState
  private val _searchHistoryState = MutableLiveData<List<SearchHistoryDisplayModel>>()
  val searchHistoryState: LiveData<List<SearchHistoryDisplayModel>> = _searchHistoryState
  private val _confirmEmailChange = MutableLiveData<Response<String>>()
  val confirmEmailChangeState: LiveData<Response<String>> = _confirmEmailChange
  private val _loginState = MutableLiveData<Response<LoginData>>()
  val loginState: LiveData<Response<LoginData>> = _loginState

  fun activateUser(uuid: String) {
    viewModelScope.launch {
      try {
        userDataService.activateUser(uuid)
        _activateUserState.value = Response.Success(true)
      } catch (e: Exception) {
        _activateUserState.value = Response.Failure(e)
      } finally {
        // The finally block runs after Success or Failure has been set, so an active observer gets
        // the result and then null. An observer that attaches later sees only null, so observers
        // must ignore null values.
        _activateUserState.value = null
      }
    }
  }

  fun confirmEmailChange(uuid: String) {
    viewModelScope.launch {
      try {
        val email = userDataService.confirmEmailChange(uuid).email
        // A reply without an email counts as a Failure, so observers never get a Success with a
        // null email.
        if (email != null) {
          _confirmEmailChange.value = Response.Success(email)
        } else {
          _confirmEmailChange.value = Response.Failure(Exception("email was null"))
        }
      } catch (e: Exception) {
        _confirmEmailChange.value = Response.Failure(e)
      } finally {
        _confirmEmailChange.value = null
      }
    }
  }

  fun fetchDiscountCardsForShortcut() {
    viewModelScope.launch {
      // first() suspends until the flow emits and then takes only that value. Later changes to the
      // discount cards are not pushed to discountCardsState.
      val discountCards = discountCardsRepository.observeDiscountCards().first()
      _discountCardsState.value = discountCards
    }
  }

  fun fetchRecentSearchShortcut() {
    viewModelScope.launch {
      // If the flow completes without emitting, firstOrNull returns null, and the state is set to
      // an empty list instead.
      val recentSearches = travelActionRepository.observeRecentSearches(1).firstOrNull()
      _searchHistoryState.value = recentSearches ?: listOf()
    }
  }

  fun fetchSmartJourneyUserInfo() {
    viewModelScope.launch {
      try {
        val response = smartJourneyService.getUserInfo()
        // The tracking state is checked before the reply is cached. If getUserInfo throws, the
        // catch block uses the cached copy from an earlier success, and does nothing if there is
        // none.
        handleSmartJourneyState(response)
        sharedPref.sjUserInfo = response
      } catch (e: Exception) {
        AppLogger.d(e)
        sharedPref.sjUserInfo.let {
          if (it != null) {
            handleSmartJourneyState(it)
          }
        }
      }
    }
  }

  fun fetchTicketToOpen() {
    viewModelScope.launch {
      // Takes the first emission of the repository flow for the arguments 6 and false, and picks
      // the first card that resolves to SHOW_TICKET. listOfNotNull turns the result into an empty
      // or one-element list.
      val infoCards = ticketInfoCardsRepository.observeTicketInfoCards(6, false)
        .map { list -> list.find { card -> TicketCardResolver.resolveCardType(card) == TicketInfoCardAction.SHOW_TICKET } }.firstOrNull()
      _ticketInfoCardsState.value = listOfNotNull(infoCards)
    }
  }

  fun getSessionState() {
    viewModelScope.launch {
      try {
        // The returned state is discarded, and errors are only logged.
        sessionService.getSessionState()
      } catch (e: Exception) {
        AppLogger.d(e)
      }
    }
  }

  fun getShoppingCartCount() {
    viewModelScope.launch {
      withContext(Dispatchers.IO) {
        try {
          val count = shoppingCartService.getShoppingCartCount()
          // A null reply leaves the shared cart count unchanged.
          count?.let {
            SessionEvents.shoppingCartCount().value = it.count
          }
        } catch (e: Exception) {
          AppLogger.d(e)
        }
      }
    }
  }

  fun handleLoginNotPossible() {
    viewModelScope.launch {
      sessionHandler.logout()
    }
  }

  fun login(code: String) {
    viewModelScope.launch {
      // Loading is published before the suspending login call, so observers can show progress.
      _loginState.value = Response.Loading(true)
      val loginState = sessionHandler.login(code, loginData)
      if (loginState is Response.Success) {
        // These side effects run before loginState gets the result. getShoppingCartCount launches
        // its own coroutine, so login does not wait for the count.
        SessionEvents.loginSucceeded().emit(true)
        backgroundWorkScheduler.scheduleWork()
        getShoppingCartCount()
      }
      _loginState.value = loginState
      loginData = null
    }
  }

  fun logout() {
    viewModelScope.launch {
      // Without a stored person profile, logout returns early and does nothing. Otherwise the SDK
      // is torn down before the session is ended.
      sharedPref.personProfile ?: return@launch
      sjSdkManager.tearDown()
      sessionHandler.logout()
    }
  }

  fun punchTicket(infocardId: String) {
    viewModelScope.launch {
      try {
        // The steps run in order: register the punch, save it, then mark the card. An exception at
        // any step skips the later steps and reports Failure, but the steps already done are not
        // undone.
        _punchTicketState.value = Response.Loading(true)
        deviceTicketRepository.registerPunch(infocardId)
        deviceTicketRepository.savePunch(infocardId)
        ticketInfoCardsRepository.updatePunched(infocardId, false, false)
        _punchTicketState.value = Response.Success(infocardId)
      } catch (e: Exception) {
        _punchTicketState.value = Response.Failure(e)
        AppLogger.d(e)
      }
    }
  }

  fun refreshTokenForWeb() {
    viewModelScope.launch {
      // The result is forwarded unchanged, whatever it is.
      val result = sessionHandler.refreshToken()
      SessionEvents.tokenRefreshResults().emit(result)
    }
  }

  fun setLoginData(loginData: LoginData) {
    this.loginData = loginData
  }

  /**
   * Only CURRENT_DEVICE starts the SDK. Any other state leaves it as it is, without tearing it
   * down.
   */
  private fun handleSmartJourneyState(sjUserInfo: SjUserInfo) {
    if (sjUserInfo.trackingState == SmartJourneyTrackingState.CURRENT_DEVICE) {
      sjSdkManager.initializeSdk()
    }
  }
}
