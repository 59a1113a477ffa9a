/*
 * Drives the device ticket screen for one id: fetchDeviceTickets starts a database observation
 * that fills ticket and clears loading, then loads from the repository and syncs with the server
 * only when the repository reports it is needed. While the one-second timer runs, each tick posts
 * the server clock and recomputes timerState and undoAllowed from the current ticket, so nothing
 * is computed until a ticket with an order item has arrived. Undo, fraud and cancel actions go
 * through the repository and the background work scheduler, and failures are logged, with only
 * endSubscription reporting them through error.
 */
package at.talrerix.ts.features.deviceTickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import at.talrerix.ts.data.models.ui.deviceTicket.GeneralDeviceTicket
import app.core.ClockSource
import app.core.tickerFlow
import app.core.toEpochMillis
import app.core.toLocalDateTime
import app.datetime.DateTimeHelper
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import app.ticket.repository.DeviceTicketRepository
import work.BackgroundWorkScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeviceTicketsViewModel @Inject constructor(
    private val deviceTicketRepository: DeviceTicketRepository,
    private val dispatcherIO: CoroutineDispatcher,
    private val serverTime: ClockSource,
    private val backgroundWorkScheduler: BackgroundWorkScheduler,
) : ViewModel() {

    /**
     * Treats undoTimespan as seconds and returns milliseconds, so 30 gives 30000; it is 0 when
     * there is no ticket, order item or timespan.
     */
    val timeLeft: Long
        get() {
            return ticket.value?.orderItem?.undoTimespan?.seconds?.inWholeMilliseconds
                ?: 0
        }

    private val mutableTicket = MutableLiveData<GeneralDeviceTicket>()
    val ticket: LiveData<GeneralDeviceTicket> = mutableTicket

    private val mutableEmpty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = mutableEmpty

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableUndoInProgress = MutableLiveData<Boolean>()
    /**
     * Backed by the in-progress flag and emits only when that value changes.
     */
    val undoAvailable: LiveData<Boolean> = mutableUndoInProgress.distinctUntilChanged()

    private val mutableUndoAllowed = MutableLiveData<Boolean>()
    val undoAllowed: LiveData<Boolean> = mutableUndoAllowed.distinctUntilChanged()

    private val mutableElapsed = MutableLiveData<Long>()
    val elapsedSeconds: LiveData<Long> = mutableElapsed

    private val mutableTimerState = MutableLiveData<DeviceTicketNotifications>()
    val timerState: LiveData<DeviceTicketNotifications> = mutableTimerState

    private val mutableError = MutableLiveData<Exception>()
    val error: LiveData<Exception> = mutableError

    private var timerJob: Job? = null
    private var observeJob: Job? = null
    /**
     * Read once when the view model is built and used both for the undo window and for the minutes
     * shown.
     */
    private val validityDuration = deviceTicketRepository.validityDuration

    private fun observeDeviceTicketsDatabaseChanges(id: String) {
        // Cancelling the previous observation first keeps a second id from leaving two collectors
        // writing into ticket.
        observeJob?.cancel()
        observeJob = DeviceTicketFlow(deviceTicketRepository.observeDeviceTickets(id).filterNotNull()).flowOn(dispatcherIO)
            .onEach { value ->
                mutableTicket.value = value
                // Loading ends at the first ticket that passes the filter, not when the load call
                // returns.
                mutableLoading.value = false
            }.launchIn(viewModelScope)
    }

    /**
     * Roughly update every second.
     */
    fun startTimer() {
        // Cancelling first keeps repeated startTimer calls from running several tickers at once.
        timerJob?.cancel()
        timerJob = tickerFlow(1.seconds).onEach {
            // Posts the current server time in milliseconds, not a count of seconds.
            mutableElapsed.postValue(serverTime.timeMillis)
            refreshNotifications()
        }.flowOn(dispatcherIO).launchIn(viewModelScope)
    }

    fun stopTimer() {
        timerJob?.cancel()
    }

    /**
     * The scheduled undo is cancelled right away, without waiting for the repository call, and the
     * in-progress flag stays true even if that call fails.
     */
    fun disableUndo(orderId: String, orderPartId: String) {
        viewModelScope.launch {
            try {
                mutableUndoInProgress.postValue(true)
                deviceTicketRepository.disableUndo(orderPartId)
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
        backgroundWorkScheduler.cancelScheduledUndo(orderId)

    }

    private fun refreshNotifications() {
        // Without a ticket or an order item, neither timerState nor undoAllowed is updated.
        val ticket = mutableTicket.value ?: return
        val orderItem = ticket.orderItem ?: return

        val currentMillis = serverTime.timeMillis
        val currentTime = currentMillis.toLocalDateTime()
        val displayOnClose = orderItem.orderTime?.toEpochMillis() ?: 0L
        val validFrom = orderItem.validFrom
        val validUntil = orderItem.validTo

        val isToday = DateTimeHelper.isSameDay(currentTime, validFrom)
        // The bounds are strict, so a time exactly at validFrom is neither valid nor not yet
        // valid.
        val isValid = currentTime.isAfter(validFrom) && currentTime.isBefore(validUntil)
        val isNotYetValid = currentTime.isBefore(validFrom)
        val isExpired = currentTime.isAfter(validUntil)
        // Fresh means valid now and still before orderTime plus validityDuration; with no
        // orderTime it is never fresh.
        val isInUndoWindow = isValid &&
                orderItem.orderTime != null &&
                currentTime.isBefore(
                    orderItem.orderTime?.plusSeconds(validityDuration.inWholeSeconds)
                )

        mutableTimerState.postValue(
            DeviceTicketNotifications(
                expired = isExpired,
                validInFuture = isNotYetValid,
                freshOrder = isInUndoWindow,
                validFromToday = isToday,
                validFromDateTime = validFrom,
                freshOrderMinutes = validityDuration.inWholeMinutes
            )
        )

        viewModelScope.launch(dispatcherIO) {
            // Undo is only possible until the undo timespan after the order time has passed
            if (currentMillis > displayOnClose + timeLeft) {
                mutableUndoAllowed.postValue(false)
            } else {
                // Inside the window, undo is allowed only if the repository suspects no fraud for
                // this order item id.
                mutableUndoAllowed.postValue(!deviceTicketRepository.isFraudSuspected(orderItem.id))
            }
        }
    }

    fun endSubscription(orderPartId: String) {
        viewModelScope.launch {
            try {
                mutableLoading.value = true
                deviceTicketRepository.cancelSubscription(orderPartId)
            } catch (e: Exception) {
                // The finally block clears error right after, so observers see the exception and
                // then null; on success loading stays true until something else resets it.
                mutableError.value = e
                mutableLoading.value = false
                AppLogger.d(e)
            } finally {
                mutableError.value = null
            }
        }
    }

    fun fetchDeviceTickets(id: String) {
        // postValue is used here, so these updates reach observers asynchronously, after
        // observation has already started.
        mutableLoading.postValue(true)
        mutableEmpty.postValue(false)
        observeDeviceTicketsDatabaseChanges(id)

        viewModelScope.launch {
            try {
                deviceTicketRepository.loadDeviceTickets(id)
                if (deviceTicketRepository.needsServerSync(id)) {
                    deviceTicketRepository.syncDeviceTickets(id)
                }
            } catch (e: Exception) {
                AppLogger.d(e)
                // With no ticket loaded yet, empty becomes true.
                mutableEmpty.value = mutableTicket.value?.deviceTickets?.isEmpty() ?: true
                mutableLoading.value = false
            }
        }
    }

    fun fraudPrevention(orderId: String, orderPartId: String) {
        viewModelScope.launch {
            try {
                // If fraud is suspected, nothing changes; otherwise the scheduled undo is
                // cancelled only after disableUndo succeeds.
                if (deviceTicketRepository.isFraudSuspected(orderPartId)) {
                    return@launch
                } else {
                    deviceTicketRepository.disableUndo(orderPartId)
                    backgroundWorkScheduler.cancelScheduledUndo(orderId)
                }
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }

    fun findOrderPart(orderPartId: String): DeviceTicketInfo? {
        // Refreshing first brings timerState and undoAllowed up to date before the lookup.
        refreshNotifications()
        return mutableTicket.value?.let { ticket ->
            val ticketInfo = ticket.deviceTickets.firstOrNull { it.id == orderPartId }
            val orderItem = ticket.orderItem
            if (ticketInfo != null && orderItem != null) {
                DeviceTicketInfo(
                    deviceTicket = ticketInfo,
                    orderItemEntity = orderItem
                )
            } else null
        }
    }
}
