/*
 * Exposes one order item, its cancel/undo state and load errors as LiveData. fetchData observes
 * the item, publishing each emission with fresh UndoCancelInfo, then loads missing info cards and
 * syncs the ticket. While undo remains possible, a one-second ticker rebuilds the info against
 * server time so the remaining undo duration counts down, stopping once undo expires.
 */
package at.talrerix.ts.features.stripsScreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import app.core.ClockSource
import app.core.tickerFlow

import app.ticket.repository.DeviceTicketRepository

import at.talrerix.ts.data.local.entities.OrderItemEntity

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import tickets.infocards.TicketInfoCardsRepository

import timber.log.Timber

import java.time.Duration
import java.time.LocalDateTime

import kotlin.time.Duration.Companion.seconds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MultiticketStripViewModel @Inject constructor(
  private val deviceTicketRepository: DeviceTicketRepository,
  private val ticketInfoCardsRepository: TicketInfoCardsRepository,
  private val serverTime: ClockSource,
  private val dispatcherIO: CoroutineDispatcher
) : ViewModel() {

  private val mutableEntity: MutableLiveData<OrderItemEntity> = MutableLiveData()
  /**
   * Consecutive equal items are not delivered again to observers.
   */
  val entity: LiveData<OrderItemEntity> = mutableEntity.distinctUntilChanged()

  private val mutableError: MutableLiveData<Exception> = MutableLiveData()
  val error: LiveData<Exception> = mutableError

  private val mutableUndoCancelInfo: MutableLiveData<UndoCancelInfo> = MutableLiveData()
  /**
   * Only changed info reaches observers, so ticks that alter undoDuration are delivered.
   */
  val undoCancelInfo: LiveData<UndoCancelInfo> = mutableUndoCancelInfo.distinctUntilChanged()

  private var fetchJob: Job? = null
  private var timerJob: Job? = null
  
  /**
   * True only when a multiplier exists, none of its units are used, and now is before payment date
   * plus undoTimespan seconds; e.g. paid 10:00:00 with 120 s allows undo until 10:02:00.
   */
  private fun isUndoPossible(orderItem: OrderItemEntity, now: LocalDateTime): Boolean =
      orderItem.multiplierInfo != null &&
      orderItem.multiplierInfo?.unusedCount == orderItem.multiplierInfo?.totalCount &&
      orderItem.payment?.date?.plusSeconds(orderItem.undoTimespan)?.isAfter(now) == true

  private fun remainingUndoDuration(orderItem: OrderItemEntity, now: LocalDateTime): Duration? =
      orderItem.payment?.date?.plusSeconds(orderItem.undoTimespan)?.let {
        // abs() keeps the result non-negative; at 10:01:30 with deadline 10:02:00 this yields 30
        // s.
        Duration.between(it, now).abs()
      }

  private fun buildInfo(orderItem: OrderItemEntity, now: LocalDateTime): UndoCancelInfo =
    UndoCancelInfo(
      cancellationPossible = orderItem.cancellationPossible,
      undoPossible = isUndoPossible(orderItem, now),
      cancellationMessage = orderItem.cancellationText?.localizedText,
      undoDuration = remainingUndoDuration(orderItem, now)
    )
  
  private fun startTimer() {
    // Cancelling first keeps a single ticker running when fetchData emits repeatedly.
    timerJob?.cancel()
    timerJob = tickerFlow(1.seconds)
      .onEach {
        // Reads the latest observed item; with none yet, the ticker stops.
        val me = entity.value?: kotlin.run {
          stopTimer()
          return@onEach
        }
        val info = buildInfo(me, serverTime.dateTime) ?: kotlin.run {
          stopTimer()
          return@onEach
        }

        // flowOn runs this onEach on dispatcherIO, so LiveData is set back on the main thread.
        withContext(Dispatchers.Main) {
          mutableUndoCancelInfo.value = info
          // Publishes the final non-undoable state before stopping.
          if(info.undoPossible == false) stopTimer()
        }
      }.flowOn(dispatcherIO)
      .launchIn(viewModelScope)
  }
  
  private fun stopTimer() {
    timerJob?.cancel()
  }

  fun fetchData(id: String) {
    viewModelScope.launch {
      // Drops the previous id's observation before starting a new one.
      fetchJob?.cancel()

      // Launched separately in viewModelScope, so observation outlives this coroutine and
      // continues during syncing.
      fetchJob =
        deviceTicketRepository
          .observeEntity(id)
          .onEach { entity ->
            mutableEntity.value = entity
            val info = buildInfo(entity, serverTime.dateTime)
            mutableUndoCancelInfo.value = info
            if(info.undoPossible) {
              startTimer()
            }
            else {
              stopTimer()
            }
          }.launchIn(viewModelScope)

      try {
        if (!ticketInfoCardsRepository.hasTicketInfoCards(id)) {
          ticketInfoCardsRepository.loadTicketInfoCards(id)
        }
        deviceTicketRepository.syncDeviceTicket(id)
      } catch (ex: Exception) {
        // Only report the failure when no locally stored ticket is available
        if (deviceTicketRepository.getLocalTicket(id) == null) {
          mutableError.value = ex
        }

        // Every failure is logged, shown or not.
        Timber.d(ex)
      }
    }
  }
}
