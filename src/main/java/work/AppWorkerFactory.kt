package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.data.remote.DomainApi
import app.data.remote.OrderApi
import app.data.remote.TravelActionApi
import app.data.remote.UserDataApi
import app.discountcard.DiscountCardRepository
import app.ticket.repository.DeviceTicketRepository
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.worker.DeleteTravelActionWorker
import at.talrerix.ts.worker.DeviceTicketClearWorker
import at.talrerix.ts.worker.DisableUndoWorker
import at.talrerix.ts.worker.DiscountCardDownloadWorker
import at.talrerix.ts.worker.DomainCallWorker
import at.talrerix.ts.worker.DownloadTicketWorker
import at.talrerix.ts.worker.FetchPassengersWorker
import at.talrerix.ts.worker.PastTicketsCleanupWorker
import at.talrerix.ts.worker.WidgetRefreshWorker
import tickets.infocards.TicketInfoCardsRepository
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds the app's workers with the services and repositories their constructors take, which
 * WorkManager's own factory cannot. The application hands it to WorkManager's configuration; any
 * other worker is left to WorkManager's own factory.
 */
class AppWorkerFactory @Inject constructor(
    private val travelActionService: Provider<TravelActionApi>,
    private val orderService: Provider<OrderApi>,
    private val domainService: Provider<DomainApi>,
    private val userDataService: Provider<UserDataApi>,
    private val sharedPref: Provider<AppPreferences>,
    private val deviceTicketRepository: Provider<DeviceTicketRepository>,
    private val discountCardRepository: Provider<DiscountCardRepository>,
    private val ticketInfoCardsRepository: Provider<TicketInfoCardsRepository>,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        DeleteTravelActionWorker::class.java.name ->
            DeleteTravelActionWorker(appContext, workerParameters, travelActionService.get())
        DeviceTicketClearWorker::class.java.name ->
            DeviceTicketClearWorker(appContext, workerParameters, deviceTicketRepository.get())
        DisableUndoWorker::class.java.name ->
            DisableUndoWorker(appContext, workerParameters, orderService.get())
        DiscountCardDownloadWorker::class.java.name ->
            DiscountCardDownloadWorker(appContext, workerParameters, discountCardRepository.get())
        DomainCallWorker::class.java.name ->
            DomainCallWorker(appContext, workerParameters, domainService.get(), sharedPref.get())
        DownloadTicketWorker::class.java.name ->
            DownloadTicketWorker(appContext, workerParameters, deviceTicketRepository.get())
        FetchPassengersWorker::class.java.name ->
            FetchPassengersWorker(appContext, workerParameters, userDataService.get(), sharedPref.get())
        PastTicketsCleanupWorker::class.java.name ->
            PastTicketsCleanupWorker(appContext, workerParameters, deviceTicketRepository.get())
        WidgetRefreshWorker::class.java.name ->
            WidgetRefreshWorker(appContext, workerParameters, ticketInfoCardsRepository.get())
        else -> null
    }
}
