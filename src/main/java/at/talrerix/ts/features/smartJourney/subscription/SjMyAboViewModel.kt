/*
 * Deactivates a Smart Journey subscription, then reloads and stores the person profile, reporting
 * progress through a single LiveData of Response<Boolean>. deactivateSubscription posts Loading
 * and calls the service; on success it hands off to fetchPersonProfile, which is the only place
 * that posts Success. A failure in either step posts Failure instead.
 */
package at.talrerix.ts.features.smartJourney.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.Response
import base.BaseViewModel
import kotlinx.coroutines.launch
import logging.AppLogger
import preferences.SharedPref
import services.SmartJourneyService
import app.data.remote.UserDataApi

class SjMyAboViewModel(
    private val smartJourneyService: SmartJourneyService,
    private val userDataService: UserDataApi,
    private val sharedPref: SharedPref,
) : BaseViewModel() {

    /**
     * Starts as null and clearResponse sets it back to null, so null means no result is held.
     */
    private val responseData = MutableLiveData<Response<Boolean>?>()
    val response: LiveData<Response<Boolean>?>
        get() = responseData

    fun clearResponse() {
        responseData.value = null
    }

    fun deactivateSubscription() {
        // Set through value, so this call must run on the main thread; the coroutines below use
        // postValue.
        responseData.value = Response.Loading(true)

        viewModelScope.launch {
            try {
                smartJourneyService.deactivate()
                // Reload the profile so the stored subscription state is up to date
                fetchPersonProfile()
            } catch (e: Exception) {
                responseData.postValue(Response.Failure(e))
                AppLogger.d(e)
            }
        }
    }

    private fun fetchPersonProfile() {
        // Launched as a separate coroutine, so the try in deactivateSubscription does not catch
        // its errors; it handles them itself.
        viewModelScope.launch {
            try {
                val personProfile = userDataService.getPersonProfile()

                // A null profile is reported as a Failure and nothing is saved.
                if ( personProfile != null) {
                    sharedPref.savePersonProfile(personProfile)
                    responseData.postValue(Response.Success(true))
                } else {
                    responseData.postValue(
                        Response.Failure(Throwable("failed to load person profile"))
                    )
                }
            } catch (e: Exception) {
                responseData.postValue(Response.Failure(e))
                AppLogger.d(e)
            }
        }
    }
}
