/*
 * Runs the settings screen's subscription deactivation and publishes its outcome as LiveData of
 * Loading, Success(true) or Failure. deactivateSubscription marks the result as loading, then in
 * viewModelScope calls the API. It then starts a profile refresh and posts success.
 * fetchPersonProfile runs in its own coroutine, so success is posted without waiting for the
 * stored profile to update.
 */
package at.talrerix.ts.features.smartJourney.subscription

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import kotlinx.coroutines.launch
import app.data.remote.SmartJourneyApi
import app.data.remote.UserDataApi
import timber.log.Timber

@HiltViewModel
class SjSettingsViewModel @Inject constructor(
        private val userDataService: UserDataApi,
        private val sharedPref: AppPreferences,
        private val smartJourneyService: SmartJourneyApi
) : ViewModel() {

    /** Result of deactivating the subscription */
    private val responseData: MutableLiveData<Response<Boolean>> = MutableLiveData()
    val response: LiveData<Response<Boolean>> = responseData

    fun deactivateSubscription() {
        // This is assigned with value rather than postValue, so it must be called on the main
        // thread. Observers see Loading before the coroutine body runs.
        responseData.value = Response.Loading(true)
        viewModelScope.launch {
            try {
                smartJourneyService.deactivateSubscription()
                // This launches a separate coroutine and returns at once. Its errors are caught
                // inside it and never turn this result into Failure.
                fetchPersonProfile()
                responseData.postValue(Response.Success(true))
            } catch (exception: Exception) {
                responseData.postValue(Response.Failure(exception))
                Timber.d(exception)
            }
        }
    }

    fun fetchPersonProfile() {
        viewModelScope.launch {
            try {
                // A null profile leaves the stored profile untouched. Any thrown exception is only
                // logged.
                userDataService.getPersonProfile()?.let { sharedPref.setPersonProfile(it) }
            } catch (exception: Exception) {
                Timber.d(exception)
            }
        }
    }
}
