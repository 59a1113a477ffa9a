/*
 * Ends the user's session in one of two ways and reports each outcome as a nullable Response
 * through its own LiveData. logoutAll first calls the remote logout with the stored refresh token,
 * while terminateSession only clears local state. Both then share
 * clearUserDataAndLoginAnonymousUser, which resets preferences, session, events, database and
 * cache. clearResults sets both results back to null so an observer does not handle the same
 * result twice. The scheduling methods hand sync work straight to backgroundWorkScheduler.
 */
package at.talrerix.ts.features.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.remote.AuthApi
import app.data.storage.DataBaseHelper
import app.session.SessionHandler
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.user.LogoutRequest
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import logging.AppLogger
import work.BackgroundWorkScheduler
import cache.WebResponseCache
import app.events.SessionEvents
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WebSettingViewModel @Inject constructor(
    private val sessionHandler: SessionHandler,
    private val sharedPref: AppPreferences,
    private val dataBaseHelper: DataBaseHelper,
    private val webResponseCache: WebResponseCache,
    private val backgroundWorkScheduler: BackgroundWorkScheduler,
    private val keyCloakService: AuthApi,
) : ViewModel() {

    private val _terminateResult = MutableLiveData<Response<Boolean>?>()
    val terminateResult: LiveData<Response<Boolean>?> = _terminateResult

    private val _logoutResult = MutableLiveData<Response<Boolean>?>()
    val logoutResult: LiveData<Response<Boolean>?> = _logoutResult

    private suspend fun clearUserDataAndLoginAnonymousUser() {
        // Stored user data is cleared before the anonymous login, so the new session does not
        // start with the old user's data.
        sharedPref.clearUserData()
        sharedPref.deviceToken
        sessionHandler.loginAnonymousUser()
        SessionEvents.reset()
        dataBaseHelper.clearDatabase()
        webResponseCache.clear()
    }

    fun clearResults() {
        _terminateResult.value = null
        _logoutResult.value = null
    }

    fun scheduleKkmsSync(kkmsId: Int) {
        backgroundWorkScheduler.scheduleKkmsWork(kkmsId)
    }

    fun scheduleOrderPartSync(orderPartId: String) {
        backgroundWorkScheduler.scheduleOrderPartWork(orderPartId)
    }

    fun cancelScheduledWork() {
        backgroundWorkScheduler.cancelAllWork()
    }

    fun logoutAll() {
        viewModelScope.launch {
            try {
                _logoutResult.value = Response.Loading(true)
                // If no tokens are stored, the request is still sent, with an empty refresh token.
                val refreshToken = sharedPref.userTokens?.refreshToken ?: ""
                keyCloakService.logoutAll(
                    LogoutRequest(refreshToken)
                )
                // Local data is cleared only when the remote logout returns without throwing;
                // otherwise the user stays signed in locally and Failure is posted.
                clearUserDataAndLoginAnonymousUser()
                _logoutResult.value = Response.Success(true)
            } catch (e: Exception) {
                AppLogger.d(e)
                _logoutResult.value = Response.Failure(e)
            }
        }
    }

    fun terminateSession() {
        viewModelScope.launch {
            // This path never calls the remote service; observers see Loading and then Success
            // once local clearing ends.
            _terminateResult.value = Response.Loading(true)
            clearUserDataAndLoginAnonymousUser()
            _terminateResult.value = Response.Success(true)
        }
    }
}
