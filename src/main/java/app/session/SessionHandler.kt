package app.session

import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.error.SessionErrorCode
import at.talrerix.ts.data.models.user.InitUserDataResponse
import at.talrerix.ts.data.models.user.LoginData
import at.talrerix.ts.data.models.user.LogoutRequest
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.remote.error.LoginNotPossibleException
import at.talrerix.ts.data.remote.error.unwrapHttpException
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import cache.WebResponseCache
import app.core.ClockSource
import app.core.DeviceInfoProvider
import app.core.FlavorConfig
import app.data.remote.AuthApi
import app.data.remote.DomainApi
import app.data.remote.UserDataApi
import app.data.storage.DataBaseHelper
import app.discountcard.dao.UserAddedDiscountCardDao
import app.events.SessionEvents
import logging.AppLogger
import kotlinx.coroutines.flow.firstOrNull

/**
 * This class is responsible for all login and authentication related features.
 * It provides functionality for user login, logout, token refresh, and user data management.
 */
class SessionHandler(
    private val domainService: DomainApi,
    private val userDataService: UserDataApi,
    private val keyCloakService: AuthApi,
    private val sharedPref: AppPreferences,
    private val dataBaseHelper: DataBaseHelper,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val webResponseCache: WebResponseCache,
    private val userAddedDiscountCardDao: UserAddedDiscountCardDao,
    private val serverTime: ClockSource,
) {
    /**
     * Starts at 0 and is set only after a successful load, so the first check is always stale and
     * a failed load never delays the next one.
     */
    private var lastUserDataLoadTime: Long = 0L

    private suspend fun clearUserData() {
        sharedPref.resetPreferences()
        sharedPref.getDeviceToken()
        SessionEvents.reset()
        dataBaseHelper.clearDatabase()
        webResponseCache.clear()
        loginAnonymousUser()
        SessionEvents.userDataCleared.emit(true)
    }

    private fun getUserTokens() = sharedPref.getUserTokens()

    /**
     * Without a stored profile the session is treated as anonymous and only new anonymous tokens
     * are fetched. A registered user is fully cleared and told the session expired.
     */
    private suspend fun handleInvalidRefreshToken() {
        if (sharedPref.getPersonProfile() == null) {
            loginAnonymousUser()
        } else {
            clearUserData()
            SessionEvents.sessionExpired.emit(true)
        }
    }

    private fun isUserDataStale(): Boolean {
        // Integer division truncates, so data counts as stale only after two whole seconds. For
        // example, 1999 ms gives 1 and is not stale, while 2000 ms gives 2 and is.
        val timeDiffSeconds = (serverTime.timeMillis - lastUserDataLoadTime) / 1000
        return timeDiffSeconds > 1
    }

    private fun isInvalidSessionError(throwable: Throwable): Boolean {
        val httpException = unwrapHttpException(throwable)
        if (httpException != null) {
            val errorCode = SessionErrorCode.fromCode(httpException.code())
            if (errorCode in arrayOf(
                    SessionErrorCode.INVALID_REFRESH_TOKEN,
                    SessionErrorCode.SESSION_TIMEOUT
                )
            ) {
                return true
            }
        }
        return false
    }

    fun getUserType(): JourneyState {
        val userId = sharedPref.getUserId()
        return if (userId != null) {
            // The check is case-insensitive, and a missing id means INITIAL.
            if (userId.startsWith("anon", ignoreCase = true)) {
                JourneyState.ANONYMOUS_USER
            } else {
                JourneyState.REGISTERED_USER
            }
        } else {
            JourneyState.INITIAL
        }
    }

    /**
     * Loads the person profile of the current user and stores it locally.
     *
     * @return PersonProfile object if successful, null otherwise
     */
    suspend fun loadPersonProfile(): PersonProfile? {
        return try {
            val response = userDataService.getPersonProfile()
            sharedPref.setPersonProfile(response)
            response
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }

    /**
     * Loads initial user data from the remote source.
     *
     * @param skipIfNotNecessary If true, skips the data load if the data is not considered too old
     * @return InitUserDataResponse object containing user data, or null if the operation fails
     */
    suspend fun loadUserData(skipIfNotNecessary: Boolean = false): InitUserDataResponse? {
        // A skipped load returns null, the same as a failed one.
        return if (skipIfNotNecessary && !isUserDataStale()) {
            null
        } else {
            try {
                // call initUserData to retrieve initial data about user
                val response =
                    domainService.initUserData(deviceInfoProvider.getDeviceInfo())

                // store user identifier
                sharedPref.setUserId(response.userId)
                sharedPref.setEmail(response.userData?.email)
                sharedPref.setShowTermsAndConditions(response.showTermsAndConditions == true)
                sharedPref.setShowPersonalNewsletter(response.showPersonalNewsletter == true)
                lastUserDataLoadTime = serverTime.timeMillis
                response
            } catch (e: LoginNotPossibleException) {
                AppLogger.d(e)
                // Only this exception sets the login-not-possible flag. Other errors are just
                // logged.
                sharedPref.setLoginNotPossible(true)
                null
            } catch (e: Exception) {
                AppLogger.d(e)
                null
            }
        }
    }

    /**
     * Performs user login with provided credentials.
     * The [code] parameter is the authentication code received from the login process.
     * With this code a token is requested, then the user data and the person profile are loaded
     * and the passengers are fetched. The database is cleared in the process.
     *
     * @param code Authentication code for user login
     * @return Response containing login data: Success or Failure
     */
    suspend fun login(code: String, loginData: LoginData): Response<LoginData> =
        try {
            val login =
                keyCloakService.retrieveToken(code)
                    ?: throw Exception("Login failed on token call")
            // Tokens are stored before the later steps and are not removed if one of those steps
            // throws.
            sharedPref.setUserTokens(login)
            // loadUserData swallows its own errors and returns null, so a null result is turned
            // into a login failure here.
            loadUserData() ?: throw Exception("Login failed on initUserData call")
            loadPersonProfile() ?: throw Exception("Login failed on PersonProfile call")
            userDataService.getPassengers()
            // The database is cleared only after every remote call has succeeded.
            dataBaseHelper.clearDatabase()
            Response.Success(loginData)
        } catch (e: Exception) {
            AppLogger.d(e)
            Response.Failure(e)
        }

    suspend fun loginAnonymousUser() {
        // The profile is cleared before the token call, so the user counts as having no profile
        // even when that call fails or returns null.
        sharedPref.setPersonProfile(null)
        try {
            val tokens = domainService.getAnonymousToken() ?: return
            sharedPref.setUserTokens(tokens)
            loadUserData()
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    private suspend fun deleteUserAddedCards() {
        if (!FlavorConfig.isExternalLogin()) {
            return
        }
        val cards =
            userAddedDiscountCardDao.observeAll().firstOrNull()
                ?: return
        for (card in cards) {
            // Each card is deleted on its own, so one failure does not stop the rest.
            try {
                userDataService.deleteCard(card.id.toString())
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }

    /**
     * Performs user logout and clears all user data.
     */
    suspend fun logout() {
        val refreshToken = getUserTokens()?.refreshToken ?: ""
        try {
            keyCloakService.logout(LogoutRequest(refreshToken))
        } catch (e: Exception) {
            AppLogger.d(e)
        } finally {
            deleteUserAddedCards()
            clearUserData()
        }
    }

    suspend fun refreshToken(): Response<String> {
        val refreshToken = getUserTokens()?.refreshToken
        return if (refreshToken == null) {
            handleInvalidRefreshToken()
            Response.Failure(Exception("Token refresh failed"))
        } else {
            AppLogger.i("Starting refreshToken call")
            try {
                val tokenResponse =
                    keyCloakService.refreshToken(refreshToken)
                if (tokenResponse != null) {
                    sharedPref.setUserTokens(tokenResponse)
                    AppLogger.log("Token refresh successful")
                    Response.Success(tokenResponse.accessToken)
                } else {
                    // A null response fails without ending the session.
                    return Response.Failure(Exception("Token refresh failed"))
                }
            } catch (e: Exception) {
                // Only an invalid refresh token or a session timeout ends the session. Other
                // errors leave the stored tokens in place.
                if (isInvalidSessionError(e)) {
                    handleInvalidRefreshToken()
                }
                AppLogger.d(e)
                Response.Failure(Exception("Token refresh failed"))
            }
        }
    }
}
