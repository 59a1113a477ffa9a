/*
 * Drives the add-payment-method flow through three LiveData streams. initPayment sends Loading,
 * then Success or Failure, on paymentInitResult. finalizePayment sends Loading on
 * personProfileResult, calls the finalize endpoint, then refetches the person profile and stores
 * it in preferences before sending Success(true). Any exception becomes a Failure on the matching
 * stream instead of being rethrown. clearResults resets all three streams to null, so observers
 * must treat null as "no result".
 */
package at.talrerix.ts.features.smartJourney.subscription

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.remote.SmartJourneyApi
import app.data.remote.UserDataApi
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.smartJourney.Action
import at.talrerix.ts.data.models.smartJourney.SjFinalizePaymentRequest
import at.talrerix.ts.data.models.smartJourney.SjInitPaymentRequest
import at.talrerix.ts.data.models.smartJourney.SjInitPaymentResponse
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SjAddPaymentMethodViewModel @Inject constructor(
    private val smartJourneyService: SmartJourneyApi,
    private val userDataService: UserDataApi,
    private val sharedPref: AppPreferences,
) :
    ViewModel() {

    /**
     * Receives Loading from initPayment, then either Success with the server response or Failure.
     */
    private val mutablePaymentInitResult = MutableLiveData<Response<SjInitPaymentResponse>>()
    val paymentInitResult: LiveData<Response<SjInitPaymentResponse>> = mutablePaymentInitResult

    /**
     * Shared by finalizePayment and fetchPersonProfile, so one observer sees the whole sequence:
     * Loading, then either Failure or Success(true).
     */
    private val mutablePersonProfileResult = MutableLiveData<Response<Boolean>>()
    val personProfileResult: LiveData<Response<Boolean>> = mutablePersonProfileResult

    private val mutableUrlParams = MutableLiveData<String>()
    val urlParams: LiveData<String> = mutableUrlParams

    /**
     * Launches its own coroutine. A null profile becomes a Failure with a fixed message, and
     * Success(true) is sent only after setPersonProfile has stored the profile.
     */
    private fun fetchPersonProfile() {
        viewModelScope.launch {
            try {
                val remotePersonProfile = userDataService.getPersonProfile()

                if (remotePersonProfile != null) {
                    sharedPref.setPersonProfile(remotePersonProfile)
                    mutablePersonProfileResult.value = Response.Success(true)
                } else {
                    mutablePersonProfileResult.value = Response.Failure(Throwable("remotePersonProfile was null"))
                }
            } catch (exception: Exception) {
                mutablePersonProfileResult.value = Response.Failure(exception)
                Timber.d(exception)
            }
        }
    }

    fun clearResults() {
        // postValue delivers null on the main thread later, so observers get null after this call
        // and must ignore it.
        mutablePaymentInitResult.postValue(null)
        mutableUrlParams.postValue(null)
        mutablePersonProfileResult.postValue(null)
    }

    fun finalizePayment(returnUrl: String) {
        // Loading is posted here instead of on a separate stream, because the final result of this
        // flow arrives on personProfileResult.
        mutablePersonProfileResult.postValue(Response.Loading(true))

        viewModelScope.launch {
            try {
                smartJourneyService.finalizePayment(
                    SjFinalizePaymentRequest(returnUrl)
                )
                // fetchPersonProfile starts a new coroutine and catches its own errors, so this
                // catch only covers the finalizePayment call.
                fetchPersonProfile()
            } catch (exception: Exception) {
                mutablePersonProfileResult.value = Response.Failure(exception)
                Timber.d(exception)
            }
        }
    }

    /**
     * url and birthdate are optional and are passed by name into the request.
     */
    fun initPayment(action: Action, url: String? = null, birthdate: String? = null) {
        mutablePaymentInitResult.postValue(Response.Loading(true))

        viewModelScope.launch {
            try {
                val initPaymentResponse = smartJourneyService.initPayment(
                    SjInitPaymentRequest(
                        action, url = url, birthdate = birthdate
                    )
                )

                // Setting .value directly works here because viewModelScope runs on the main
                // dispatcher.
                mutablePaymentInitResult.value = Response.Success(initPaymentResponse)
            } catch (exception: Exception) {
                mutablePaymentInitResult.value = Response.Failure(exception)
            }
        }
    }

    /**
     * Uses setValue, so this must be called from the main thread.
     */
    fun setUrlParams(urlParams: String?) {
        mutableUrlParams.value = urlParams
    }
}
