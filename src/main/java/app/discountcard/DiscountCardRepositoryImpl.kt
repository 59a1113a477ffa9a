package app.discountcard

import app.core.DeviceInfoProvider
import app.data.remote.UserDataApi
import app.data.storage.ImageFileStorage
import app.discountcard.dao.DiscountCardDao
import app.discountcard.dao.KkmsDiscountCardDao
import app.discountcard.dao.RelationshipDao
import app.discountcard.dao.UserAddedDiscountCardDao
import at.talrerix.ts.data.local.entities.DiscountCardWidgetRelationship
import at.talrerix.ts.data.local.entities.discountCard.UserAddedDiscountCardEntity
import at.talrerix.ts.data.models.discountCards.DiscountCardDto
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The user's discount and season cards from all three sources (KKMS cards, cards bought as order
 * parts, and cards of other issuers the user added), kept in the database with their images as
 * files.
 */
class DiscountCardRepositoryImpl @Inject constructor(
    private val userDataService: UserDataApi,
    private val kkmsDiscountCardDao: KkmsDiscountCardDao,
    private val discountCardDao: DiscountCardDao,
    private val userAddedDiscountCardDao: UserAddedDiscountCardDao,
    private val relationshipDao: RelationshipDao,
    private val imageFileStorage: ImageFileStorage,
    private val deviceInfoProvider: DeviceInfoProvider,
) : DiscountCardRepository {

    /**
     * Held while stored cards are read and written back, never across a backend call, so that a
     * card list refresh and an image fetch running at once don't undo each other's writes (one
     * instance is bound, so every screen shares it).
     */
    private val storeLock = Mutex()

    override fun observeWidgetImages(widgetId: Int): Flow<Pair<Int?, String?>> =
        relationshipDao.observeByWidgetId(widgetId).map { Pair(it?.kkmsCardId, it?.orderPartId) }

    override fun observeDiscountCards(): Flow<List<DiscountCardDisplayModel>> = combine(
        kkmsDiscountCardDao.observeAll(),
        discountCardDao.observeAll(),
        userAddedDiscountCardDao.observeAll(),
    ) { kkms, orderParts, userAdded ->
        (kkms.map { it.kkmsToDisplayModel() } + orderParts.map { it.toDisplayModel() } +
            userAdded.map { it.userAddedToDisplayModel() }).sortedBy { it.order }
    }

    /** Removes a card the user added, at the backend and here. */
    override suspend fun deleteCard(id: String) {
        userDataService.deleteCard(id)
        userAddedDiscountCardDao.deleteById(id)
    }

    /** Fetches the aztec code of a KKMS card and keeps it as the card's image. */
    override suspend fun refreshKkmsCard(kkmsId: Int) {
        kkmsDiscountCardDao.getById(kkmsId) ?: return
        val path = imageFileStorage.saveKkmsAztecImage(kkmsId, userDataService.getAztecCodeForCard(kkmsId))
        storeLock.withLock { kkmsDiscountCardDao.getById(kkmsId)?.let { kkmsDiscountCardDao.update(it.copy(aztecCodePath = path)) } }
    }

    override suspend fun removeWidget(widgetId: Int) {
        relationshipDao.deleteByWidgetId(widgetId)
    }

    /**
     * Fetches the cards and then each card's image. The cards whose image could not be fetched are
     * reported together at the end.
     */
    override suspend fun syncCards(): Unit? {
        refreshCards()
        val failedKkms = kkmsDiscountCardDao.getAll().map { it.kkmsCardId }
            .filter { runCatching { refreshKkmsCard(it) }.isFailure }
        val failedOrderParts = discountCardDao.getAll().map { it.orderPartId }
            .filter { runCatching { removeOrderPart(it) }.isFailure }
        if (failedKkms.isNotEmpty() || failedOrderParts.isNotEmpty()) {
            throw ImageFetchException(failedKkms, failedOrderParts)
        }
        return Unit
    }

    override suspend fun linkWidgetCard(widgetId: Int, kkmsCardId: Int?, orderPartId: String?) {
        relationshipDao.save(DiscountCardWidgetRelationship(widgetId, kkmsCardId, orderPartId))
    }

    /**
     * Replaces the stored KKMS and order-part cards with the backend's list, keeping the images
     * already fetched, and checks that the cards the user added are still valid.
     */
    override suspend fun refreshCards(): Unit? {
        val cards = userDataService.getPersonCards().cards.orEmpty()
        storeLock.withLock { storeCards(cards) }
        userAddedDiscountCardDao.getAll().forEach { card ->
            userDataService.verifyExternalCard(card.cardNumber, card.person?.birthDate?.format(DateTimeFormatter.ISO_LOCAL_DATE).orEmpty())
        }
        return Unit
    }

    private suspend fun storeCards(cards: List<DiscountCardDto>) {
        val storedKkms = kkmsDiscountCardDao.getAll().associateBy { it.kkmsCardId }
        val storedOrderParts = discountCardDao.getAll().associateBy { it.orderPartId }
        val kkms = cards.filter { it.kkmsCardId != null }
            .mapIndexed { index, card -> card.toKkmsDiscountCard(index, storedKkms[card.kkmsCardId]?.aztecCodePath) }
        val orderParts = cards.filter { it.kkmsCardId == null && it.orderPartId != null }
            .mapIndexed { index, card ->
                val stored = storedOrderParts[card.orderPartId]
                card.toDiscountCardEntity(kkms.size + index, stored?.imageFilePath, stored?.text2speech)
            }

        // Updated in place and only the stale cards (with their images) deleted, so observers never see the list empty.
        val staleKkms = storedKkms.values.filter { old -> kkms.none { it.kkmsCardId == old.kkmsCardId } }
        val staleOrderParts = storedOrderParts.values.filter { old -> orderParts.none { it.orderPartId == old.orderPartId } }
        kkmsDiscountCardDao.insertOrUpdate(kkms)
        staleKkms.forEach { kkmsDiscountCardDao.delete(it) }
        discountCardDao.insertOrUpdate(orderParts)
        discountCardDao.delete(staleOrderParts)
        imageFileStorage.deleteKkmsImages(staleKkms.map { it.kkmsCardId })
        imageFileStorage.deleteDiscountCardImages(staleOrderParts.map { it.orderPartId })
    }

    override suspend fun getWidgetCard(widgetId: Int, refresh: Boolean): DiscountCardDisplayModel? {
        val link = relationshipDao.findByWidgetId(widgetId) ?: return null
        link.kkmsCardId?.let { id ->
            if (refresh) runCatching { refreshKkmsCard(id) }
            return kkmsDiscountCardDao.getById(id)?.kkmsToDisplayModel()
        }
        return link.orderPartId?.let { id ->
            if (refresh) runCatching { removeOrderPart(id) }
            discountCardDao.findByOrderPartId(id)?.toDisplayModel()
        }
    }

    /** Adds a card of another issuer by its number, with the digital ticket the backend makes for it. */
    override suspend fun addUserCard(klimaCardId: String, zip: String, dob: String) {
        val card = userDataService.getExternalDigitalTicket(klimaCardId, dob, deviceInfoProvider.getDeviceInfo().displayWidth, zip)
        val id = card.cardNumber.hashCode()
        userAddedDiscountCardDao.insert(
            UserAddedDiscountCardEntity(
                id, card.cardNumber, card.name, card.validFrom, card.validTo, card.person,
                userAddedDiscountCardDao.getAll().size, card.text2speech, card.sequence, card.revision,
                card.image?.let { imageFileStorage.saveDiscountCardAztecImage(id.toString(), it) }, zip
            )
        )
    }

    /** Fetches the image of the card bought as this order part and keeps it with its spoken text. */
    override suspend fun removeOrderPart(orderPartId: String) {
        discountCardDao.findByOrderPartId(orderPartId) ?: return
        val response = userDataService.getDiscountCardImage(orderPartId, deviceInfoProvider.getDeviceInfo().displayWidth)
        val path = response.discountCardImage?.let { imageFileStorage.saveDiscountCardAztecImage(orderPartId, it) }
        storeLock.withLock {
            val card = discountCardDao.findByOrderPartId(orderPartId) ?: return
            discountCardDao.update(card.copy(imageFilePath = path, text2speech = response.metadata?.text2speech))
        }
    }
}
