/*
 * Fetches the person profile and pushes its smartJourney to observers only when it differs from
 * the profile saved in SharedPref, then saves the new profile.
 */
package at.talrerix.ts.features.smartJourney.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.user.SmartJourney
import app.data.remote.UserDataApi
import logging.AppLogger
import kotlinx.coroutines.launch
import m5.SharedPref
import base.BaseViewModel

class MySmartjourneyViewModel(
    private val userDataService: UserDataApi,
    private val sharedPref: SharedPref
) : BaseViewModel() {
    private val smartJourneyMutable = MutableLiveData<SmartJourney>()
    val smartJourney: LiveData<SmartJourney> = smartJourneyMutable

    fun fetchPersonProfile() {
        viewModelScope.launch {
            try {
                // A null profile, or one equal to the saved copy, emits nothing, so observers keep
                // their last value.
                userDataService.fetchPersonProfile()?.let {
                    if (it != sharedPref.savedPersonProfile()) {
                        smartJourneyMutable.postValue(it.smartJourney)
                        sharedPref.savePersonProfile(it)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a failed fetch, is only logged; smartJourney keeps its
                // previous value.
                AppLogger.d(e)
            }
        }
    }
}
