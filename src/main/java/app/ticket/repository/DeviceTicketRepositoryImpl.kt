/*
 * Keeps the locally stored order items, infocards, device tickets, undo flags and ticket images in
 * step with the order and infocard APIs. Calls through downloadTicket, and so syncDeviceTickets,
 * run one at a time under a single mutex. fetchDeviceTickets may refresh the infocard first, and
 * it wipes the local data when the infocard is cancelled. Otherwise it refreshes the order item
 * and downloads tickets only when the local copy looks stale. Every order item handed out gets
 * acquiredOnThisDevice recomputed, and removePastTickets drops data by expiry age in two passes.
 */
package app.ticket.repository

import app.core.DeviceInfoProvider
import app.core.DevSettings
import app.core.ClockSource
import app.data.infocard.InfoCardType
import app.data.remote.InfocardApi
import app.data.remote.OrderApi
import app.data.storage.ImageFileStorage
import app.discountcard.dao.DeviceTicketDao
import app.discountcard.dao.DisabledUndoDao
import app.discountcard.dao.OrderItemDao
import app.discountcard.dao.TicketInfoCardDao
import at.talrerix.ts.data.local.entities.OrderItemEntity
import at.talrerix.ts.data.local.entities.TicketInfoCardEntity
import at.talrerix.ts.data.models.apiModels.deviceTicket.PunchTicketRequest
import at.talrerix.ts.data.models.deviceTicket.DisabledUndo
import at.talrerix.ts.data.models.infocards.InfocardDetailRequest
import at.talrerix.ts.data.models.ui.deviceTicket.GeneralDeviceTicket
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.time.Duration
import javax.inject.Inject

/**
 * Repositorio de device tickets: sincroniza infocards, order-items y
 * tickets entre el backend, Room y los archivos de imagen.
 */
class DeviceTicketRepositoryImpl @Inject constructor(
    private val sharedPref: AppPreferences,

    private val deviceTicketService: OrderApi,
    private val deviceTicketDao: DeviceTicketDao,
    private val ticketInfoCardDao: TicketInfoCardDao,
    private val orderItemDao: OrderItemDao,
    private val disabledUndoDao: DisabledUndoDao,
    private val infoCardsService: InfocardApi,

    private val deviceInfoProvider: DeviceInfoProvider,
    private val imageFileStorage: ImageFileStorage,
    private val serverTime: ClockSource
) : DeviceTicketRepository {

    override val validityDuration: Duration
        get() = sharedPref.getLastTokenRefresh()

    // Serializa las llamadas a fetchDeviceTickets
    private val mutex = Mutex()

    /**
     * Returns null when no row exists. Otherwise the same entity comes back with
     * acquiredOnThisDevice set for this device.
     */
    override suspend fun getLocalTicket(id: String): OrderItemEntity? =
        orderItemDao.getById(id)?.let { updateOrderItemValidity(it) }

    /**
     * Becomes true once disableUndo has stored a row for the order part, and stays true until
     * cleanup deletes that row.
     */
    override suspend fun isFraudSuspected(orderPartId: String): Boolean =
        disabledUndoDao.existsByOrderPartId(orderPartId)

    // ----------------------------------- order-item single -----------------------------------

    override fun observeEntity(id: String): Flow<OrderItemEntity> =
        orderItemDao.observeById(id)
            .filterNotNull()
            .map { updateOrderItemValidity(it) }

    override suspend fun syncDeviceTicket(id: String) {
        // Returns silently when the mapped entity is null. Unlike downloadTicket, this takes no
        // lock, skips the infocard refresh and downloads no device tickets.
        val orderItem = deviceTicketService.getOrderItem(id).toEntity() ?: return
        orderItemDao.update(orderItem)
    }

    // ----------------------------------- fetchDeviceTicketsWithMutex -----------------------------------

    override suspend fun downloadTicket(id: String, fetchInfocard: Boolean) =
        mutex.withLock {
            // Every caller waits here while another download runs its network and database work.
            // Kotlin's Mutex is not reentrant, so calling downloadTicket from inside
            // fetchDeviceTickets would suspend forever.
            fetchDeviceTickets(id, fetchInfocard)
        }

    /**
     * The second pass queries again after the first has deleted rows. With the defaults, a card
     * that expired 8 months ago loses its tickets, undo flags, order item and images, but the
     * infocard row stays until 24 months.
     */
    override suspend fun removePastTickets() {
        // In non-release builds a positive infocardRange preference is used as the infocard
        // retention in months. Otherwise infocards are kept for 24 months after expiry.
        val ticketInfocardTimeoutMonths = if (!DevSettings.isReleaseBuild() && sharedPref.infocardRange > 0L)
            sharedPref.infocardRange
        else 24L

        // In the same way, a positive deviceTicketRange replaces the 6-month retention for tickets,
        // undo flags, order-items and images outside release builds.
        val deviceTicketTimeoutMonths = if (!DevSettings.isReleaseBuild() && sharedPref.deviceTicketRange > 0L)
            sharedPref.deviceTicketRange
        else 6L

        // First pass: it runs the full cascade and then removes the infocard row itself.
        ticketInfoCardDao.getExpiredBefore(
            serverTime.dateTime.minusMonths(ticketInfocardTimeoutMonths)
        ).forEach {
            clearCancelledInfocardData(it.id)
            ticketInfoCardDao.deleteById(it.id)
        }

        // Second pass: the same cascade as clearCancelledInfocardData, written inline, and the
        // infocard row is kept.
        ticketInfoCardDao.getExpiredBefore(
            serverTime.dateTime.minusMonths(deviceTicketTimeoutMonths)
        ).forEach { ticketInfoCard ->
            deviceTicketDao.deleteByOrderPartId(ticketInfoCard.id)
            disabledUndoDao.deleteByOrderPartId(ticketInfoCard.id)
            orderItemDao.deleteById(ticketInfoCard.id)
            imageFileStorage.deleteDeviceTicketImages(ticketInfoCard.id)
        }

        // The cleanup time comes from the server clock, not the device clock.
        sharedPref.setLastCleanupDate(serverTime.dateTime)
    }

    /**
     * Counts as validated as soon as at least one device ticket is stored for the order part.
     */
    override suspend fun isValidated(orderPartId: String): Boolean =
        deviceTicketDao.hasTickets(orderPartId)

    override suspend fun loadDeviceTickets(id: String) {
        // Picks only tickets that have raw data but no saved path for it. Both images are saved
        // again for each ticket picked, even when only one path was missing.
        val tickets = deviceTicketDao.getByOrderPartId(id)
            .filter { it.ticket != null && it.ticketPath == null ||
                     it.aztecCode != null && it.aztecCodePath == null }
            .map { ticket ->
                ticket.copy(
                    ticketPath    = imageFileStorage.saveTicketImage(id, ticket.id, ticket.ticket),
                    aztecCodePath = imageFileStorage.saveAztecImage(id, ticket.id, ticket.aztecCode)
                )
            }

        // Nothing is written when no image was missing, so observers of these rows are not
        // triggered.
        if (tickets.isNotEmpty()) {
            deviceTicketDao.insertAll(tickets)
        }
    }

    // ----------------------------------- ViewModel-friendly API -----------------------------------

    override fun observeDeviceTickets(id: String): Flow<GeneralDeviceTicket?> {
        // Identical database lists are dropped before mapping, so display models are rebuilt only
        // on real changes.
        val deviceTickets = deviceTicketDao.observeByOrderPartId(id)
            .distinctUntilChanged()
            .map { dbTickets -> dbTickets.map { it.toDeviceTicketDisplayModel() } }

        // observeEntity drops nulls, so the combined flow emits nothing until the order item row
        // exists. Changes only to undoTimespan or discountCardLinks do not re-emit.
        val orderItem = observeEntity(id)
            .distinctUntilChanged(areEquivalent = { old, new ->
                isSameOrderItem(old, new)
            })

        // A missing infocard counts as not cancelled.
        val isCancelled = ticketInfoCardDao.observeById(id)
            .map { it?.isCancelled == true }
            .distinctUntilChanged()

        // Emits only after all three flows have emitted once. A cancelled card hides its tickets
        // but keeps its order item.
        return combine(deviceTickets, orderItem, isCancelled) { dt, oi, cancelled ->
            GeneralDeviceTicket(
                deviceTickets = if (cancelled) emptyList() else dt,
                orderItem = oi,
                isCancelled = cancelled
            )
        }.distinctUntilChanged()
    }

    override suspend fun cancelSubscription(orderPartId: String) {
        // The local row is read before the remote call. If endSubscription throws, the local data
        // is left unchanged.
        val orderItem = orderItemDao.getById(orderPartId)

        deviceTicketService.endSubscription(orderPartId)

        // Only cards that have a subscription are switched to inactive. Without a local row, only
        // the remote call happens.
        orderItem?.let {
            orderItemDao.update(
                it.copy(
                    cardItems = it.cardItems.map { card ->
                        if (card.subscription == null) card
                        else card.copy(subscription = card.subscription.copy(active = false))
                    }
                )
            )
        }
    }

    /**
     * This runs outside the mutex. It throws IllegalArgumentException when the infocard, its
     * multiplierInfo or the punch response is missing.
     */
    override suspend fun registerPunch(infocardId: String) {
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        val ticketInfoCard = ticketInfoCardDao.getById(infocardId)
            ?: throw IllegalArgumentException("Infocard with id $infocardId not found!")

        val multiplierInfo = ticketInfoCard.multiplierInfo
            ?: throw IllegalArgumentException("MultiplierInfo was null for ticket with id:$infocardId")

        // Asks for the next ticket index. For example, activeCount 2 and usedCount 3 request
        // ticket 6.
        val punchResponse = deviceTicketService.punchTicket(
            infocardId,
            PunchTicketRequest(
                deviceInfo.deviceId,
                deviceInfo.deviceType,
                deviceInfo.displayWidth,
                multiplierInfo.activeCount + multiplierInfo.usedCount + 1
            )
        ) ?: throw IllegalArgumentException("Infocard with id $infocardId not found!")

        // Both images are written to storage before the ticket row is inserted.
        val insertedDeviceTicket = punchResponse.toEntity(
            imageFileStorage.saveTicketImage(infocardId, punchResponse.id, punchResponse.ticket),
            imageFileStorage.saveAztecImage(infocardId, punchResponse.id, punchResponse.aztecCode)
        )

        deviceTicketDao.insert(insertedDeviceTicket)
    }

    /**
     * A punch is saved by re-reading only the order item, so no device tickets are fetched here.
     */
    override suspend fun savePunch(infocardId: String) = syncDeviceTicket(infocardId)

    /**
     * The locked download, always with the infocard refresh.
     */
    override suspend fun syncDeviceTickets(id: String) = downloadTicket(id, true)

    /**
     * Removes the device tickets of every order part with their order items, undo flags and
     * images; the infocards stay.
     */
    override suspend fun clear() {
        // Takes the distinct non-null order part ids from the returned tickets and runs the
        // cascade once for each.
        deviceTicketDao.getByOrderPartId("%").mapNotNull { it.orderPartId }.distinct()
            .forEach { clearCancelledInfocardData(it) }
    }

    override suspend fun disableUndo(orderPartId: String) {
        // Only the order part id matters to isFraudSuspected, which checks for existence alone.
        disabledUndoDao.insert(DisabledUndo(0, orderPartId))
    }

    override suspend fun needsServerSync(orderPartId: String): Boolean {
        val multiplier = ticketInfoCardDao.getById(orderPartId)?.multiplierInfo
        // With no local infocard or no multiplierInfo, a sync is always requested.
        val ticketsOnServerCount = multiplier?.run { usedCount + activeCount } ?: return true

        val ticketsInDb = deviceTicketDao.getByOrderPartId(orderPartId)
        val ticketIndexInDb = ticketsInDb.size

        // Compares the server total with the local count. Used 3 and active 1 against 3 local
        // tickets gives true; with 4 or more local tickets it gives false.
        return ticketsOnServerCount > ticketIndexInDb
    }

    /**
     * Si el overview de viajes actuales del backend no contiene el id,
     * la infocard se marca como anónima.
     */
    private suspend fun checkInfocardIdInBackendOverview(infocard: TicketInfoCardEntity) {
        // Failures are only logged, so saving the new infocard still completes.
        try {
            // Only the first page of 10 current journeys is checked, so a card that is not among
            // those ids is marked anonymous.
            val overview = infoCardsService.getInfocardOverview(
                pageNumber = 0,
                pageSize = 10,
                infocardtype = InfoCardType.CURRENT_JOURNEYS
            )
            val backendIds = overview?.infoCards?.mapNotNull { it.infocardId }
            // A null overview or a null list changes nothing.
            if (backendIds != null && infocard.id !in backendIds) {
                ticketInfoCardDao.insert(infocard.copy(isAnonymous = true))
            }
        } catch (e: Exception) {
            Timber.e(e, "Infocard overview call failed")
        }
    }

    /** Actualiza `acquiredOnThisDevice` en el item recuperado de Room. */
    private fun updateOrderItemValidity(entity: OrderItemEntity): OrderItemEntity {
        // Changes the passed entity in place and returns the same instance. A missing deviceId
        // counts as this device.
        entity.acquiredOnThisDevice = entity.deviceId == null ||
                deviceInfoProvider.isCurrentDevice(entity.deviceId)
        return entity
    }

    /**
     * Limpieza en cascada para infocards canceladas: tickets, undo,
     * order-item e imágenes.
     */
    private suspend fun clearCancelledInfocardData(id: String) {
        deviceTicketDao.deleteByOrderPartId(id)
        disabledUndoDao.deleteByOrderPartId(id)
        orderItemDao.deleteById(id)
        imageFileStorage.deleteDeviceTicketImages(id)
    }

    /**
     * Opcionalmente actualiza la infocard (si está cancelada, borra sus datos)
     * y después sincroniza el order-item y, si hace falta, los device-tickets.
     */
    private suspend fun fetchDeviceTickets(id: String, fetchInfocard: Boolean) {
        // Without this flag, the infocard is neither refreshed nor checked for cancellation.
        if (fetchInfocard) {
            val infocard = infoCardsService.getInfocardTickets(
                listOf(InfocardDetailRequest(id, "T1"))
            )?.filteredInfoCards?.firstOrNull()

            if (infocard != null) {
                // The past-journey flag is always taken from the local row, never from the server.
                val isPastJourney = ticketInfoCardDao.getById(id)?.isPastJourney ?: false
                val mappedInfocard = infocard.toTicketInfoCardEntity(
                    isPastJourney = isPastJourney,
                    validatedWithDevice = deviceInfoProvider.isCurrentDevice(infocard.deviceId)
                )

                updateTicketInfocard(mappedInfocard)

                // A cancelled card keeps its updated infocard row, but its tickets, undo flags,
                // order item and images are removed. The order item is then not fetched.
                if (mappedInfocard.isCancelled) {
                    clearCancelledInfocardData(id)
                    return
                }
            }
        }

        // 1) Order-item.
        //    Si ya hay tickets locales, los tickets del order-item no cambiaron
        //    y no hay multiplierInfo, no se vuelven a bajar los device-tickets.
        val orderItem = deviceTicketService.getOrderItem(id).toEntity() ?: return

        val existingItem = orderItemDao.getById(orderItem.id)
        val existingTickets = deviceTicketDao.getByOrderPartId(orderItem.id)
        // Skips the ticket download only when local tickets exist and the ticket list matches the
        // stored one. An order item with multiplierInfo always downloads again.
        if (existingTickets.isNotEmpty() &&
            existingItem?.tickets == orderItem.tickets &&
            orderItem.multiplierInfo == null
        ) {
            orderItemDao.update(orderItem)
            return
        }

        // 2) Detalle de tickets recuperados desde el backend.
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        // populateInfocard is false because the infocard was handled above.
        val deviceTickets = deviceTicketService.getDeviceTicket(
            orderPartId = id,
            deviceId = deviceInfo.deviceId,
            deviceType = deviceInfo.deviceType,
            displayWidth = deviceInfo.displayWidth,
            populateInfocard = false
        )?.deviceTickets

        // A null response keeps the existing tickets. Otherwise insertWithClear replaces the order
        // part's ticket set, after both images of each ticket are saved.
        if (deviceTickets != null) {
            deviceTicketDao.insertWithClear(
                id,
                deviceTickets.map { dto ->
                    dto.toEntity(
                        imageFileStorage.saveTicketImage(id, dto.id, dto.ticket),
                        imageFileStorage.saveAztecImage(id, dto.id, dto.aztecCode)
                    )
                }
            )
        }

        // 3) Guarda el order-item.
        orderItemDao.update(orderItem)
    }

    /**
     * Compara dos OrderItems ignorando los campos `undoTimespan`
     * y `discountCardLinks`.
     */
    private fun isSameOrderItem(old: OrderItemEntity, new: OrderItemEntity): Boolean {
        // Both copies get the same fixed values, so those two fields never affect equality.
        val oldEquivalent = old.copy(
            undoTimespan = 0L,
            discountCardLinks = emptyList()
        )
        val newEquivalent = new.copy(
            undoTimespan = 0L,
            discountCardLinks = emptyList()
        )
        return oldEquivalent == newEquivalent
    }

    /**
     * Guarda la infocard remota. Si ya existe localmente, conserva sus campos
     * locales; si es nueva, la inserta y la comprueba contra el overview del backend.
     */
    private suspend fun updateTicketInfocard(remoteInfoCard: TicketInfoCardEntity) {
        val localInfoCard = ticketInfoCardDao.getById(remoteInfoCard.id)
        // A known card takes the server data but keeps its local past-journey, reductions and
        // anonymous flags.
        if (localInfoCard != null) {
            ticketInfoCardDao.insert(
                remoteInfoCard.copy(
                    isPastJourney = localInfoCard.isPastJourney,
                    relevantReductions = localInfoCard.relevantReductions,
                    isAnonymous = localInfoCard.isAnonymous
                )
            )
        } else {
            // A new card is changed in place to not past, is inserted, and then may be inserted
            // again with isAnonymous set by the overview check.
            remoteInfoCard.isPastJourney = false
            ticketInfoCardDao.insertReturningId(remoteInfoCard)
            checkInfocardIdInBackendOverview(remoteInfoCard)
        }
    }
}
