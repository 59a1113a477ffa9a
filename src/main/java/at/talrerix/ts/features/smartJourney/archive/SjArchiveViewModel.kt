/*
 * Loads journeys from SmartJourneyApi in viewModelScope and publishes two LiveData values: the
 * journeys in a finished state, and a flag for whether any other journeys exist. Journeys with a
 * null state are dropped before a single fold splits the rest. Any exception becomes a Failure
 * response with loading cleared.
 */
package at.talrerix.ts.features.smartJourney.archive

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.smartJourney.SjJourney
import at.talrerix.ts.data.models.smartJourney.SjState
import kotlinx.coroutines.launch
import logging.AppLogger
import app.data.remote.SmartJourneyApi

@HiltViewModel
class SjArchiveViewModel @Inject constructor(private val smartJourneyService: SmartJourneyApi) : ViewModel() {
    private val journeysData = MutableLiveData<Response<List<SjJourney>>>()
    val journeys: LiveData<Response<List<SjJourney>>> = journeysData

    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    fun fetchJourneys() {
        viewModelScope.launch {
            // The fold fills this list as a side effect, keeping the API's order.
            val items = ArrayList<SjJourney>()
            try {
                val journeysResponse = smartJourneyService.getJourneys()
                // A null or empty list makes the flag false and yields a Success with no items.
                val journeys = journeysResponse.journeys?.filter { it.state != null }
                // True as soon as any journey is in a state other than the listed ones
                val hasIncompleteTrips = if (journeys.isNullOrEmpty()) false else {
                    // The accumulator is returned unchanged for finished states, so once it is
                    // true it stays true. For example, [CALCULATED, X, BILLED], where X is any
                    // other state, yields two items and true.
                    journeys.fold(false) { hasIncompleteTrips, item ->
                        if (arrayOf(SjState.CALCULATED, SjState.FAILED, SjState.BILLED, SjState.SCORED).contains(item.state)) {
                            items.add(item)
                            hasIncompleteTrips
                        } else {
                            true
                        }
                    }
                }

                // Loading is set before the journeys, so the fragment's loading observer runs
                // first.
                loadingData.value = hasIncompleteTrips
                journeysData.value = Response.Success(items)
            } catch (ex: Exception) {
                loadingData.value = false
                journeysData.value = Response.Failure(ex)
                AppLogger.d(ex)
            }
        }
    }
}
