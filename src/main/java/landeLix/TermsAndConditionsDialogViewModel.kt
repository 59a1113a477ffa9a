/*
 * Runs the dialog's two actions in viewModelScope and reports each result as a short pulse on its
 * LiveData: a Boolean is set, then a null is posted. Logout tears down sjSdkManager and then the
 * session only when a profile is stored. Acceptance sends the request and reports whether it
 * succeeded.
 */
package landeLix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.smartJourney.SmartJourneyManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import app.session.SessionHandler
import app.data.remote.UserDataApi

import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class TermsAndConditionsDialogViewModel @Inject constructor(
    private val userDataService: UserDataApi,
    private val sessionHandler: SessionHandler,
    private val sjSdkManager: SmartJourneyManager,
    private val sharedPref: AppPreferences,
) : ViewModel() {

    private val mutableTermsAccepted = MutableLiveData<Boolean?>()
    val termsAccepted: LiveData<Boolean?>
        get() = mutableTermsAccepted

    private val mutableLogout = MutableLiveData<Boolean?>()
    val logout: LiveData<Boolean?>
        get() = mutableLogout

    fun logout() {
        viewModelScope.launch {
            // No stored profile means no true is sent, so the dialog stays open.
            if (sharedPref.personProfile == null) {
                mutableLogout.postValue(null)
                return@launch
            }

            sjSdkManager.tearDown()
            sessionHandler.logout()

            // Setting value delivers true at once, while postValue only queues the null, so
            // observers see true before the reset.
            mutableLogout.value = true
            mutableLogout.postValue(null)
        }
    }

    fun setTermsAndConditions() {
        viewModelScope.launch {
            var accepted = false
            try {
                // A response that is not successful gives false without reaching the catch.
                accepted = userDataService.acceptTermsAndConditions().isSuccessful
            } catch (ex: Exception) {
                // A failed request is logged, and the finally block reports false, so the dialog
                // stays open and accepting can be tried again.
                Timber.d(ex)
            } finally {
                mutableTermsAccepted.value = accepted
                mutableTermsAccepted.postValue(null)
            }
        }
    }
}
