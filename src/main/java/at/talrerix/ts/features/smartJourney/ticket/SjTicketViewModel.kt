/*
 * Shows a journey ticket together with a validity label, a ticket colour and a blink signal, each
 * published through LiveData. loadTicket uses the ticket held by SjStateWatcher when it belongs to
 * the requested journey and has both image and data; otherwise it fetches the ticket from
 * SmartJourneyApi in viewModelScope. startTimer runs updateLabels once a second on a Timer thread,
 * which reads the tracker state and elapsed time, and stopTimer cancels it. validFromLabel and
 * notValidLabel must be assigned before startTimer, because updateLabels reads them.
 */
package at.talrerix.ts.features.smartJourney.ticket

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import at.talrerix.ts.data.models.smartJourney.SjDeviceTicket
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.smartJourney.SjStateWatcher
import at.talrerix.ts.features.smartJourney.formatDuration

import app.core.DeviceInfoProvider
import app.data.remote.SmartJourneyApi

import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.Timer

import kotlin.concurrent.timer
import kotlin.time.Duration

@HiltViewModel
class SjTicketViewModel @Inject constructor(
  private val sjStateWatcher: SjStateWatcher,
  val smartJourneyService: SmartJourneyApi,
  private val deviceInfoProvider: DeviceInfoProvider,
  private val sharedPref: AppPreferences,
) : ViewModel() {

  /**
   * Reading either label before it is assigned throws UninitializedPropertyAccessException on the
   * timer thread.
   */
  lateinit var validFromLabel: String
  lateinit var notValidLabel: String

  enum class TicketColor {
    BLUE,
    RED
  }

  /**
   * A cancelled Timer cannot be scheduled again, so startTimer puts a new instance here each time.
   */
  private var timer = Timer()

  private val ticketLiveData = MutableLiveData<SjDeviceTicket>()
  val ticket: LiveData<SjDeviceTicket> = ticketLiveData

  private val labelLiveData = MutableLiveData<String>()
  val label: LiveData<String> = labelLiveData

  private val ticketColorLiveData = MutableLiveData<TicketColor>()
  val color: LiveData<TicketColor> = ticketColorLiveData

  private val ticketBlinkLiveData = MutableLiveData<Boolean>()
  val blink: LiveData<Boolean> = ticketBlinkLiveData

  /**
   * Publishes the ticket only when it has both image and data. Otherwise the previous value stays
   * in place.
   */
  private fun fetchTicket(journeyId: String) {
    val deviceInfo = deviceInfoProvider.getDeviceInfo()

    viewModelScope.launch {
      try {
        val ticket = smartJourneyService.getJourneyTicket(
            journeyId,
            deviceInfo.deviceId,
            deviceInfo.deviceType,
            deviceInfo.displayWidth
        )
        if (ticket.ticketImage != null && ticket.ticketData != null) {
          Timber.i("Show fetched ticket")
          ticketLiveData.value = ticket
        }
      } catch (exception: Exception) {
        // Errors are only logged at debug level, so the screen gets no error value and keeps
        // whatever ticket it had.
        Timber.d(exception)
      }
    }
  }

  private fun lastTokenRefresh(): Duration {
    return sharedPref.getLastTokenRefresh()
  }

  private fun isTrackingWithinLimit(): Boolean {
    val elapsedTime = sjStateWatcher.tracker?.trackerElapsedTime

    // Elapsed time is truncated to whole minutes before the comparison. For example, 125,000 ms
    // gives 2, which is below a 5-minute token refresh, so the result is true. A missing tracker
    // or elapsed time gives false.
    return elapsedTime != null && (elapsedTime.toMillis() / 60000) < lastTokenRefresh().inWholeMinutes
  }

  // Runs on the timer thread, hence postValue
  private fun updateLabels() {
    // Every state other than TRACKING shows RED with notValidLabel.
    if (sjStateWatcher.currentState == SjStateWatcher.TrackerState.TRACKING) {
      // Update colored ticket validity label
      if (isTrackingWithinLimit()) {
        // RED is shown while tracking is still within the token refresh window, and BLUE once it
        // has passed.
        ticketColorLiveData.postValue(TicketColor.RED)
      } else {
        ticketColorLiveData.postValue(TicketColor.BLUE)
      }

      // Update ticket time label
      val time = formatDuration(sjStateWatcher.tracker?.trackerElapsedTime)
      // Uses the same possibly-null elapsed time that formatDuration formats, prefixed with
      // validFromLabel.
      labelLiveData.postValue("$validFromLabel $time")
    } else {
      // Update colored ticket validity label
      ticketColorLiveData.postValue(TicketColor.RED)

      // Display not valid label
      labelLiveData.postValue(notValidLabel)
    }
  }

  fun loadTicket(journeyId: String) {
    val ticket = sjStateWatcher.deviceTicket

    // A stored ticket for another journey, or one missing image or data, falls through to the
    // network fetch.
    if (ticket != null && journeyId == ticket.journeyId) {
      if (ticket.ticketImage != null && ticket.ticketData != null) {
        Timber.i("Show locally stored ticket")
        ticketLiveData.value = ticket
      } else {
        Timber.i("Fetch ticket from api")
        fetchTicket(journeyId)
      }
    } else {
      Timber.i("Fetch ticket from api")
      fetchTicket(journeyId)
    }
  }

  fun startTimer() {
    // Cancels the running timer first, so repeated startTimer calls never leave two timers posting
    // at once.
    timer.cancel()
    // An initial delay of 0 updates the labels immediately, then every 1000 ms. Each tick also
    // posts true to blink.
    val newTimer = timer(initialDelay = 0, period = 1000) {
      updateLabels()
      ticketBlinkLiveData.postValue(true)
    }

    timer = newTimer
  }

  fun stopTimer() {
    // startTimer still works after this, because it replaces the cancelled timer.
    timer.cancel()
  }
}
