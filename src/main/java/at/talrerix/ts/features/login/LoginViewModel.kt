/*
 * Runs a login from a code and exposes its progress as LiveData: Loading first, then whatever the
 * session handler returns. Only a Success response triggers onLoggedIn and background work
 * scheduling.
 */
package at.talrerix.ts.features.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.user.InitUserDataResponse
import kotlinx.coroutines.launch
import work.BackgroundWorkScheduler
import base.BaseViewModel
import app.session.SessionHandler

class LoginViewModel (
    private val sessionHandler: SessionHandler,
    private val backgroundWorkScheduler: BackgroundWorkScheduler
) : BaseViewModel() {
    private val loginResponseMutable = MutableLiveData<Response<InitUserDataResponse>>()
    val loginResult: LiveData<Response<InitUserDataResponse>> = loginResponseMutable

    fun login(code: String) {
        viewModelScope.launch {
            loginResponseMutable.value = Response.Loading(true)
            val response = sessionHandler.initUserData(code)
            if (response is Response.Success) {
                onLoggedIn(sessionHandler)
                backgroundWorkScheduler.scheduleWork()
            }
            // Set after those steps, so observers get Success only once they have run; other
            // responses pass through unchanged.
            loginResponseMutable.value = response
        }
    }
}
