/*
 * Keeps a local database of ticket info cards in step with a remote info card service, and serves
 * those cards to journey lists and to home-screen widgets. loadJourneys reads a local page and
 * fetches the matching remote page in two requests. updateDatabase then merges the remote cards
 * into the DAO, keeping stored timetable data, while applyTimetable layers timetable responses on
 * top and stamps them with server time. Widgets point at a card through WidgetRelationship rows,
 * and loadInfoCard chooses and saves a card whenever that link does not resolve. Cards are deleted
 * only through deleteInfocard, which also removes the card's stored device ticket images.
 */
package tickets.infocards

import app.core.ClockSource
import app.core.DeviceInfoProvider
import app.discountcard.dao.OrderItemDao
import app.discountcard.dao.TicketInfoCardDao
import app.discountcard.dao.WidgetRelationshipDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.data.infocard.InfoCardType
import app.data.remote.InfocardApi
import app.data.remote.OrderApi
import app.data.storage.ImageFileStorage
import timber.log.Timber
import at.talrerix.ts.data.local.entities.TicketInfoCardEntity
import at.talrerix.ts.data.local.entities.WidgetRelationship
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.apiModels.infocard.TicketInfoCardApiModel
import at.talrerix.ts.data.models.apiModels.infocard.TimetableWarning
import at.talrerix.ts.data.models.hafas.TimeTableInfoCardTicket
import at.talrerix.ts.data.models.infocards.InfocardDetailRequest
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.toInfocardDetailRequests
import java.time.Duration
import javax.inject.Inject

class TicketInfoCardRepositoryImpl @Inject constructor(
    private val ticketInfoCardDao: TicketInfoCardDao,
    private val orderItemDao: OrderItemDao,
    private val infoCardService: InfocardApi,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deviceTicketService: OrderApi,
    private val serverTime: ClockSource,
    private val imageFileStorage: ImageFileStorage,
    private val widgetRelationshipDao: WidgetRelationshipDao
) : TicketInfoCardsRepository {
    override fun selectedTicketId(widgetId: Int): Flow<String?> {
        return widgetRelationshipDao.observeNameByWidgetId(widgetId)
    }

    override suspend fun hasTicketInfoCards(infoCardId: String): Boolean {
        return ticketInfoCardDao.existsById(infoCardId)
    }

    /**
     * The stored card is read before any deletion, so its past-journey flag and isAnonymous
     * survive a refetch. The past flag can only stay or become true here, never go back to false.
     */
    override suspend fun updatePunched(infoCardId: String, changeToPastJourney: Boolean, deleteInfocard: Boolean) {
        val oldInfocard = ticketInfoCardDao.getById(infoCardId) ?: return
        // A null isPastJourney on the stored card counts as false.
        val isPastJourney = changeToPastJourney || oldInfocard.isPastJourney == true
        val isAnonymous = oldInfocard.isAnonymous
        if (deleteInfocard)
            deleteInfocard(infoCardId)
        val response = infoCardService.getInfocardTickets(
            listOf(
                InfocardDetailRequest(infoCardId, "T1")
            )
        )
        // With deleteInfocard set, a null response or an empty card list returns here and leaves
        // the card deleted locally.
        val remoteInfocard = response?.filteredInfoCards?.firstOrNull() ?: return
        val entity = remoteInfocard.toTicketInfoCardEntity(
            isPastJourney,
            deviceInfoProvider.isCurrentDevice(remoteInfocard.deviceId)
        ).copy(isAnonymous = isAnonymous)
        ticketInfoCardDao.insert(entity)
    }

    /**
     * Only ids already stored as TIMETABLE cards are refreshed, and unknown ids are ignored.
     * Failures of a single card are absorbed in updateInfocardsTimetable, so this catch mostly
     * covers the DAO calls, and then nothing is written.
     */
    override suspend fun loadTimeTables(joruneyIds: List<String>) {
        try {
            val localData = ticketInfoCardDao.getByIds(joruneyIds)
                .filter { it.orderItemType == OrderItemType.TIMETABLE }
            if (localData.isEmpty()) return

            val updatedInfocards = updateInfocardsTimetable(localData)
            ticketInfoCardDao.insertAll(updatedInfocards)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * The local page is read before the remote fetch so that updateDatabase compares the same
     * window. For example, page 2 with pageSize 10 reads from offset 20. Past journeys use the
     * ordered query.
     */
    override suspend fun loadJourneys(page: Int, pageSize: Int, isPastJourney: Boolean, fetchTimetables: Boolean) {
        val localInfocards = if (isPastJourney) {
            ticketInfoCardDao.getPageOrdered(page * pageSize, pageSize)
        } else {
            ticketInfoCardDao.getPage(page * pageSize, pageSize)
        }
        val remoteInfoCards = fetchJourneysFromRemote(page, pageSize, isPastJourney)
        updateDatabase(remoteInfoCards, localInfocards, isPastJourney)
        // An order item is fetched only for MULTIPLIER cards whose order item is not stored yet,
        // so existing order items are not refreshed here.
        for (remoteInfocard in remoteInfoCards) {
            if (remoteInfocard.orderItemType == OrderItemType.MULTIPLIER) {
                val localOrderItem = orderItemDao.getById(remoteInfocard.id)
                if (localOrderItem == null) {
                    fetchOrderItem(remoteInfocard.id)
                }
            }
        }
        // Timetables are requested for every remote id, but loadTimeTables keeps only ids stored
        // as TIMETABLE cards.
        if (fetchTimetables && remoteInfoCards.isNotEmpty())
            loadTimeTables(remoteInfoCards.map { it.id })
    }

    override suspend fun removeWidgetCard(widgetId: Int) {
        // Only the link is removed; the next loadInfoCard picks a card again.
        widgetRelationshipDao.deleteByWidgetId(widgetId)
    }

    /**
     * Past journeys observe observeAll and current ones observeLatest, both capped at limit.
     */
    override fun observeTicketInfoCards(limit: Int, isPastJourney: Boolean): Flow<List<TicketInfoCardDisplayModel>> {
        val dao = if (isPastJourney) {
            ticketInfoCardDao.observeAll(limit)
        } else {
            ticketInfoCardDao.observeLatest(limit)
        }
        return dao
            .onEach { tickets ->
                ticketInfoCardDao.insertAll(
                    tickets.filter { it.validatedWithDevice == null }.map { ticket ->
                        ticket.copy(
                            validatedWithDevice = deviceInfoProvider.isCurrentDevice(ticket.deviceId)
                        )
                    }
                )
            }
            .map { tickets ->
                tickets.map { ticket ->
                    ticket.toDisplayModel { deviceInfoProvider.isCurrentDevice(ticket.deviceId) }
                }
            }
    }

    /**
     * Fetches the journeys again and picks the widget's card from them, for the widget to be drawn
     * anew from the database.
     */
    override suspend fun refreshWidget(widgetId: Int) {
        loadInfoCard(widgetId, true)
    }

    override suspend fun saveSelectedTicketId(widgetId: Int, infocardId: String) {
        widgetRelationshipDao.insert(WidgetRelationship(widgetId, infocardId))
    }

    /**
     * Does nothing for unknown ids and for cards that are not TIMETABLE. A null timetable response
     * still goes through applyTimetable, which clears the warning and refreshes lastHafasFetch.
     */
    override suspend fun updateSingleTicket(id: String) {
        val ticket = ticketInfoCardDao.findById(id) ?: return
        if (ticket.orderItemType != OrderItemType.TIMETABLE)
            return
        val updatedTimeTableTicket = infoCardService.getTicketTimetable(id)
        ticketInfoCardDao.insert(applyTimetable(ticket, updatedTimeTableTicket))
    }

    override suspend fun countJourneys(isPastJourney: Boolean): Int {
        return ticketInfoCardDao.countByJourneyState(isPastJourney)
    }

    /**
     * Unlike updatePunched, this always stores the card as a current journey and keeps the
     * anonymity flag from the remote mapping.
     */
    override suspend fun loadTicketInfoCards(infoCardId: String) {
        val response = infoCardService.getInfocardTickets(
            listOf(
                InfocardDetailRequest(infoCardId, "T1")
            )
        )
        val remoteInfocard = response?.filteredInfoCards?.firstOrNull() ?: return
        val entity = remoteInfocard.toTicketInfoCardEntity(
            false,
            deviceInfoProvider.isCurrentDevice(remoteInfocard.deviceId)
        )
        ticketInfoCardDao.insert(entity)
    }

    override suspend fun updateInfocard(id: String, forceUpdate: Boolean) {
        // Fetches only when forced or when no card with this id is stored.
        if (forceUpdate || !hasTicketInfoCards(id)) loadTicketInfoCards(id)
    }

    /**
     * Cards are matched by the ids of the order's items. The order items themselves are left in
     * orderItemDao.
     */
    override suspend fun removeInfocardsAndDeviceTickets(orderId: String) {
        val relatedInfocards = orderItemDao.getByOrderId(orderId)
        for (infocard in relatedInfocards) {
            deleteInfocard(infocard.id)
        }
    }

    /**
     * This may refresh the first ten current journeys without timetables. If the widget has no
     * link, or its link points at a card that no longer exists, the first of the ten latest
     * current cards of type TIMETABLE, SHOP or SEASONTICKET is linked instead.
     */
    override suspend fun loadInfoCard(widgetId: Int, fetchData: Boolean): TicketInfoCardDisplayModel? {
        if (fetchData) loadJourneys(0, 10, false, false)
        val ticket = widgetRelationshipDao.getByWidgetId(widgetId)?.let { ticketInfoCardDao.findById(it.infocardId) }
        if (ticket == null) {
            // firstOrNull takes only the first emission of the observed flow, which also runs its
            // validatedWithDevice write-back.
            val firstValidTicket = observeTicketInfoCards(10, false).firstOrNull()?.firstOrNull {
                it.orderItemType in arrayOf(OrderItemType.TIMETABLE, OrderItemType.SHOP, OrderItemType.SEASONTICKET)
            }
            if (firstValidTicket!= null) {
                if (fetchData && firstValidTicket.orderItemType == OrderItemType.TIMETABLE) updateSingleTicket(firstValidTicket.id)
                saveSelectedTicketId(widgetId, firstValidTicket.id)
            }
        }
        // The link is read again, so the result comes from the stored entity after
        // updateSingleTicket. It returns null when no eligible card was found.
        val linkedTicket = widgetRelationshipDao.getByWidgetId(widgetId)?.let { ticketInfoCardDao.findById(it.infocardId) }
            ?: return null
        return linkedTicket.toDisplayModel { deviceInfoProvider.isCurrentDevice(linkedTicket.deviceId) }
    }

    private suspend fun updateDatabase(
        remoteInfoCards: List<TicketInfoCardApiModel>,
        localInfoCards: List<TicketInfoCardEntity>,
        isPastJourney: Boolean
    ) {
        // fetchJourneysFromRemote returns an empty list for a null response as well, so that case
        // also deletes every non-anonymous card of the local page.
        if (remoteInfoCards.isEmpty()) {
            localInfoCards.forEach { oldInfocard ->
                if (!oldInfocard.isAnonymous)
                    deleteInfocard(oldInfocard.id)
            }
        } else {
            // Deletion of local cards that are missing from the remote list applies only to
            // current journeys. Past journey cards are never removed this way.
            if (!isPastJourney) {
                localInfoCards.forEach { oldInfocard ->
                    if (!remoteInfoCards.any { it.id == oldInfocard.id }) {
                        // Old Infocard in remote not existent -> Delete
                        if (!oldInfocard.isAnonymous) deleteInfocard(oldInfocard.id)
                    }
                }
            }
            remoteInfoCards.forEach { remoteInfocard ->
                val isCurrentDevice = deviceInfoProvider.isCurrentDevice(remoteInfocard.deviceId)
                val oldInfocard = ticketInfoCardDao.getById(remoteInfocard.id)
                // Remote fields win, but reducedScope, timetableWarning and lastHafasFetch always
                // come from the stored card. Because of abs, fetch stamps in the future count too.
                // toMinutes truncates: 9m59s gives 9 and the stored connection is kept, while 12
                // minutes falls back to remote. A null stored connection falls back to remote as
                // well.
                val withOldData = if (oldInfocard != null){
                    // The stored connection is kept only if it was fetched less than ten minutes ago
                    val hasRecentConnectionData = oldInfocard.lastHafasFetch != null && Duration.between(serverTime.dateTime, oldInfocard.lastHafasFetch).abs().toMinutes() < 10
                    val connection = (if (hasRecentConnectionData) {
                        oldInfocard.connection
                    } else {
                        null
                    }) ?: remoteInfocard.connection
                    remoteInfocard.toTicketInfoCardEntity(isPastJourney, isCurrentDevice).copy(
                        connection = connection,
                        reducedScope = oldInfocard.reducedScope,
                        timetableWarning = oldInfocard.timetableWarning,
                        lastHafasFetch = oldInfocard.lastHafasFetch
                    )
                } else {
                    // Old Infocard in local not existent -> Add
                    remoteInfocard.toTicketInfoCardEntity(isPastJourney, isCurrentDevice)
                }
                ticketInfoCardDao.insert(withOldData)
            }
        }
        // This runs after every branch. Anonymous cards whose validTo lies before server time are
        // rewritten from their local copy as past journeys, and cards with a null validTo are
        // skipped.
        for (oldInfocard in localInfoCards) {
            val isValidToThePast = oldInfocard.validTo?.isBefore(serverTime.dateTime)
            if (oldInfocard.isAnonymous && isValidToThePast == true) {
                ticketInfoCardDao.insert(oldInfocard.copy(isPastJourney = true))
            }
        }
    }

    /**
     * Calls are made one card at a time. A failing card is kept unchanged, so the result has the
     * same size and order as the input.
     */
    private suspend fun updateInfocardsTimetable(oldJourneys: List<TicketInfoCardEntity>): List<TicketInfoCardEntity> {
        val updatedJourneys = mutableListOf<TicketInfoCardEntity>()
        for (oldJourney in oldJourneys) {
            try {
                val newJourney = infoCardService.getTicketTimetable(oldJourney.id)
                val updatedJourney = applyTimetable(oldJourney, newJourney)
                updatedJourneys.add(updatedJourney)
            } catch (e: Exception) {
                updatedJourneys.add(oldJourney)
                Timber.d(e)
            }
        }
        return updatedJourneys
    }

    private suspend fun deleteInfocard(id: String) {
        ticketInfoCardDao.deleteById(id)
        imageFileStorage.deleteDeviceTicketImages(id)
    }

    /**
     * The overview page of the chosen type is turned into detail requests, and those are resolved
     * in a second call. A null at any step yields an empty list, and an empty request list skips
     * the second call.
     */
    private suspend fun fetchJourneysFromRemote(
        page: Int,
        pageSize: Int,
        isPastJourney: Boolean
    ): List<TicketInfoCardApiModel> {
        return infoCardService.getInfocardOverview(page, pageSize, if (isPastJourney) InfoCardType.PAST_JOURNEYS else InfoCardType.CURRENT_JOURNEYS)
            ?.infoCards?.toInfocardDetailRequests()?.let {
                if (it.isEmpty()) emptyList() else ( infoCardService.getInfocardTickets(it)?.filteredInfoCards ?: emptyList() )
            } ?: emptyList()

    }

    private suspend fun fetchOrderItem(id: String) {
        // Nothing is written when toEntity returns null. Otherwise the entity goes through update,
        // not insert.
        val orderItem = deviceTicketService.getOrderItem(id).toEntity()
        if (orderItem != null) {
            orderItemDao.update(orderItem)
        }
    }

    /**
     * The new first connection and the new scopes replace the old ones only when present. Only two
     * error codes map to a warning. Any other code, a missing error or a null response sets the
     * warning to null. lastHafasFetch is always set to the current server time, which starts the
     * ten-minute window used by updateDatabase.
     */
    private fun applyTimetable(oldJourney: TicketInfoCardEntity, newJourney: TimeTableInfoCardTicket?): TicketInfoCardEntity {
        val newConnection = newJourney?.connections?.firstOrNull() ?: oldJourney.connection
        val newScope = newJourney?.scopes ?: oldJourney.reducedScope
        val now = serverTime.dateTime
        val error = newJourney?.error?.let {
            when (it.code) {
                12019 -> TimetableWarning.ITINERARY
                12020 -> TimetableWarning.ALTERNATIVE_SERVICES
                else -> null
            }
        }

        return oldJourney.copy(
            connection = newConnection,
            reducedScope = newScope,
            timetableWarning = error,
            lastHafasFetch = now
        )
    }
}
