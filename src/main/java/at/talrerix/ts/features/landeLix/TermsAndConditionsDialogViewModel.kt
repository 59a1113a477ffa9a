/*
 * Backs the terms dialog: accepting terms through the user data API, or logging out when app data
 * cleanup is required. Each action signals completion on its own LiveData, which is set to true
 * and then reset to null.
 */
package at.talrerix.ts.features.landeLix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.features.smartJourney.SjSdkManager
import base.BaseViewModel
import cleanup.AppDataCleaner
import kotlinx.coroutines.launch
import logging.AppLogger
import app.data.remote.UserDataApi
import app.session.SessionHandler

class TermsAndConditionsDialogViewModel(
    private val userDataService: UserDataApi,
    private val sessionHandler: SessionHandler,
    private val sjSdkManager: SjSdkManager,
) : BaseViewModel() {

    private val _termsDone = MutableLiveData<Boolean>()
    val termsDone: LiveData<Boolean>
        get() = _termsDone

    private val _logoutDone = MutableLiveData<Boolean>()
    val logoutDone: LiveData<Boolean>
        get() = _logoutDone

    fun logout() {
        viewModelScope.launch {
            // cleanupRequired must already hold a value, since !! throws on null.
            if (AppDataCleaner.cleanupRequired.value!!) {
                sjSdkManager.resetSmartJourney()
                sessionHandler.logout()
                // True is delivered at once, while the posted null is applied later on the main
                // thread, so observers see true and then null and must ignore the null.
                _logoutDone.value = true
                _logoutDone.postValue(null)
            } else {
                _logoutDone.postValue(null)
            }
        }
    }

    fun setTermsAndConditions() {
        viewModelScope.launch {
            try {
                try {
                    userDataService.acceptTermsAndConditions()
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            } finally {
                // This runs in finally, so termsDone fires even when accepting the terms failed.
                _termsDone.value = true
                _termsDone.postValue(null)
            }
        }
    }
}
