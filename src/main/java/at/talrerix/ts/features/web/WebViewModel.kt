/*
 * Lets the web screen schedule and cancel background card updates through BackgroundWorkScheduler
 * and change info cards through TicketInfoCardsRepository. Repository work runs in viewModelScope,
 * so it is cancelled when the ViewModel is cleared.
 */
package at.talrerix.ts.features.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import work.BackgroundWorkScheduler
import logging.AppLogger
import tickets.infocards.TicketInfoCardsRepository

@HiltViewModel
class WebViewModel @Inject constructor(
        private val ticketInfoCardsRepository: TicketInfoCardsRepository,
        private val backgroundWorkScheduler: BackgroundWorkScheduler
) : ViewModel() {

    fun scheduleCardUpdate(orderPartId: String) {
        backgroundWorkScheduler.scheduleCardUpdate(orderPartId, replaceExisting = true)
    }

    fun cancelCardUpdate(orderPartId: String) {
        backgroundWorkScheduler.cancelCardUpdate(orderPartId)
    }

    /**
     * Schedules each id in list order with the same replaceExisting flag as scheduleCardUpdate, so
     * an empty list schedules nothing.
     */
    fun scheduleCardUpdates(orderPartIds: List<String>) {
        orderPartIds.forEach { orderPartId ->
            backgroundWorkScheduler.scheduleCardUpdate(orderPartId, replaceExisting = true)
        }
    }

    fun cancelAllUpdates() {
        backgroundWorkScheduler.cancelAllUpdates()
    }

    fun removeInfocardsAndDeviceTickets(orderId: String) {
        // Moves the removal onto the IO dispatcher, so the caller returns at once without waiting
        // for it to finish.
        viewModelScope.launch(Dispatchers.IO) {
            ticketInfoCardsRepository.removeInfocardsAndDeviceTickets(orderId)
        }
    }

    fun updateInfocardFromBackend(id: String, forceUpdate: Boolean) {
        viewModelScope.launch {
            try {
                ticketInfoCardsRepository.updateInfocard(id, forceUpdate)
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }
}
