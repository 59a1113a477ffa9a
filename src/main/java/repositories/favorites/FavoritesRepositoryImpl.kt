/*
 * Keeps the local store of favorite info cards in step with two remote services, and moves each
 * card through its list of connections. refresh runs in two phases. First it fetches up to four
 * favorites with an optional location and stores them right away in list order. Then it loads
 * timetable data for all of them in parallel, plus offers for cards flagged isRta, and replaces
 * the stored list with the result. updateFavoriteCard and scroll rewrite a single stored card.
 * Observers see every one of these writes through the DAO-backed flow from getFavorites.
 */
package repositories.favorites

import app.data.mappers.InfoCardMapper
import app.data.remote.InfoCardApi
import app.data.remote.InfocardApi
import app.data.infocard.InfoCardType
import app.discountcard.dao.FavoriteInfoCardDao
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.local.entities.InfoCardOffer
import at.talrerix.ts.data.models.FavoriteScrollDirection
import at.talrerix.ts.data.models.FavoriteScrollDirection.AFTER
import at.talrerix.ts.data.models.FavoriteScrollDirection.BEFORE
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.hafas.InfoCardScrollRequest
import at.talrerix.ts.data.models.hafas.TimeTableInfoCardTemplate
import at.talrerix.ts.data.models.infocards.FavoriteInfocardDetailRequest
import at.talrerix.ts.data.models.infocards.InfocardDetailRequest
import at.talrerix.ts.data.models.infocards.InfocardOfferRequest
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.TsLocation
import at.talrerix.ts.data.models.infocards.toInfocardDetailRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * infoCardService serves the overview, detail and delete calls. hafasService serves timetable
 * templates, offers and connection scrolling.
 */
class FavoritesRepositoryImpl @Inject constructor(
    private val infoCardService: InfocardApi,
    private val favoriteInfoCardDao: FavoriteInfoCardDao,
    private val hafasService: InfoCardApi,
) : FavoritesRepository {

    /**
     * Emits whatever the DAO holds, so the inserts and updates made by the other methods reach
     * collectors here.
     */
    override fun getFavorites(): Flow<List<FavoriteInfoCard>> = favoriteInfoCardDao.getAll()

    override suspend fun refresh(location: TsLocation?) {
        // The cards returned here are already stored, so observers can show them before the slower
        // timetable phase finishes.
        val favoritesWithTimeTableInfo = getFavorites(location)
        loadTimeTableFavorites(favoritesWithTimeTableInfo)
    }

    private suspend fun getFavorites(location: TsLocation?): List<FavoriteInfoCard> {
        // Only the first page is requested, so at most four favorites are refreshed or kept.
        val infoCardsResponse = infoCardService.getInfocardOverview(
            pageNumber = 0,
            pageSize = 4,
            infocardtype = InfoCardType.FAVORITES
        )
        val infoCardDetailRequests: List<InfocardDetailRequest>? =
            infoCardsResponse?.infoCards?.toInfocardDetailRequests()
        val infoCardRequestWithLocation =
            FavoriteInfocardDetailRequest(infoCardDetailRequests, location)
        // A null overview response is treated like an empty one, and refresh then goes on to
        // delete every stored favorite in replaceFavorites.
        if (infoCardRequestWithLocation.infocards.isNullOrEmpty()) {
            return emptyList()
        } else {
            val favoriteInfoCards =
                infoCardService.getFavoriteInfocards(infoCardRequestWithLocation)
            // The order field records the server's list position before the insert. A null detail
            // response yields an empty list, which also clears storage later.
            return favoriteInfoCards?.infoCards?.apply {
                forEachIndexed { index, favoritePartiallyLoaded ->
                    favoritePartiallyLoaded.order = index
                }
                favoriteInfoCardDao.insertAll(this)
            } ?: emptyList()
        }
    }

    private suspend fun loadTimeTableFavorites(
        partiallyLoadedFavorites: List<FavoriteInfoCard>,
    ) {
        val favoritesWithTimeTableInfo = getFullFavoritesInformation(partiallyLoadedFavorites)
        replaceFavorites(favoritesWithTimeTableInfo)
    }

    private suspend fun getFullFavoritesInformation(
        partiallyLoadedFavorites: List<FavoriteInfoCard>,
    ): List<FavoriteInfoCard> {
        // The async blocks run on the IO dispatcher and may write from different threads at once,
        // so the map has to be concurrent.
        val results = ConcurrentHashMap<String, FavoriteInfoCard>()
        // withContext returns only after every child is awaited, so results is complete when the
        // mapping below reads it.
        withContext(Dispatchers.IO) {
            partiallyLoadedFavorites.map { favoritePartiallyLoaded ->
                async {
                    try {
                        val timeTableRequest =
                            InfoCardMapper.toTimeTableInfoCardRequest(favoritePartiallyLoaded)
                        val timetableInfocardTemplate =
                            hafasService.getInfoCardTemplate(timeTableRequest)

                        // The empty offer stays in place when there is no first connection, when
                        // the card is not isRta, or when the offer call throws.
                        var infoCardOffers = createEmptyOffer()
                        timetableInfocardTemplate.connections?.firstOrNull()?.let { connection ->
                            if (favoritePartiallyLoaded.isRta) {
                                try {
                                    infoCardOffers = hafasService.updateInfoCardOffer(
                                        infoCardId = favoritePartiallyLoaded.id,
                                        infoCardOfferRequest = InfocardOfferRequest(
                                            connectionId = connection.id,
                                            passengers = favoritePartiallyLoaded.passengers
                                        ),
                                    )
                                } catch (exception: Exception) {
                                    Timber.d(exception)
                                }
                            }
                        }
                        val favoriteInfoCard = InfoCardMapper.toFavoriteInfoCard(
                            favoritePartiallyLoaded,
                            timetableInfocardTemplate,
                            infoCardOffers
                        )
                        // Results are keyed by id, so the final list can be rebuilt in the input
                        // order whatever order the calls finish in.
                        results[favoriteInfoCard.id] = favoriteInfoCard
                        favoritePartiallyLoaded.isFaulty = false
                    } catch (exception: Exception) {
                        // Any failure in loading the template or in mapping leaves no entry in
                        // results, so this flagged partial card is what ends up in the list.
                        favoritePartiallyLoaded.isFaulty = true
                        Timber.d(exception)
                    }
                }
            }.awaitAll()
        }
        // The input order is kept. For example, if the second of three cards fails, the list holds
        // the mapped first, the flagged partial second, and the mapped third.
        return partiallyLoadedFavorites.map { favoritePartiallyLoaded ->
            results[favoritePartiallyLoaded.id] ?: favoritePartiallyLoaded
        }
    }

    private suspend fun replaceFavorites(
        remoteFavorites: List<FavoriteInfoCard>?,
    ) {
        // An empty or null list clears storage instead of calling clearAllAndInsert with nothing.
        if (remoteFavorites.isNullOrEmpty()) {
            favoriteInfoCardDao.deleteAll()
        } else {
            // order is set again in place so stored positions match this final list.
            val mappedFavorite = remoteFavorites.mapIndexed { index, favoriteInfoCard ->
                favoriteInfoCard.order = index
                favoriteInfoCard
            }
            favoriteInfoCardDao.clearAllAndInsert(mappedFavorite)
        }
    }

    override suspend fun removeFavorite(favoriteInfoCard: FavoriteInfoCard) {
        val isDeleted = infoCardService.deleteInfocard(favoriteInfoCard.id)
        // The local row is removed only when the server reports deleted as true. A null response
        // or false leaves the row in place.
        if (isDeleted?.deleted == true) favoriteInfoCardDao.deleteById(favoriteInfoCard.id)
    }

    override suspend fun updateFavoriteCard(favorite: FavoriteInfoCard) {
        val timetableInfocardTemplate: TimeTableInfoCardTemplate?
        var infoCardOffers: InfoCardOffer?

        // Load timetable data
        try {
            val timeTableRequest = InfoCardMapper.toTimeTableInfoCardRequest(favorite)
            // If the timetable cannot be loaded, the method returns without writing, so the stored
            // card stays as it was.
            timetableInfocardTemplate = hafasService.getInfoCardTemplate(timeTableRequest)
        } catch (exception: Exception) {
            Timber.d(exception)
            return
        }

        if (favorite.isRta) {
            // Load offer data
            try {
                infoCardOffers = hafasService.updateInfoCardOffer(
                    infoCardId = favorite.id,
                    infoCardOfferRequest = InfocardOfferRequest(
                        favorite.currentConnection?.id ?: "",
                        favorite.passengers
                    ),
                )
            } catch (exception: Exception) {
                // A failed offer call does not abort the update; the merge continues with null
                // offers.
                Timber.d(exception)
                infoCardOffers = null
            }
        } else infoCardOffers = null

        // Merge data
        try {
            val updatedFavorite = InfoCardMapper.updateFavoriteInfoCard(
                favorite,
                timetableInfocardTemplate,
                infoCardOffers
            )
            // Only this card's row is rewritten; the other favorites are untouched.
            favoriteInfoCardDao.update(updatedFavorite)
        } catch (exception: Exception) {
            Timber.d(exception)
        }
    }

    override suspend fun scroll(
        favorite: FavoriteInfoCard,
        direction: FavoriteScrollDirection,
    ) {
        var connections = favorite.connections
        // Stays 0 when no new connections could be loaded
        var desiredIndex = 0
        // When canScroll says the move stays within the cached connections, only the index shifts,
        // by one.
        if (favorite.canScroll(direction)) {
            desiredIndex = when (direction) {
                BEFORE -> favorite.currentIndex - 1
                AFTER -> favorite.currentIndex + 1
            }
        } else {
            // A null response keeps the old connections and leaves desiredIndex at 0.
            val connectionsResponse = getNewConnections(favorite, direction)
            if (connectionsResponse != null) {
                desiredIndex = when (direction) {
                    // Fetched connections are prepended, which shifts the old ones up. Example:
                    // currentIndex 0 with three fetched (lastIndex 2) gives 2, the prepended
                    // connection just before the old first one, which now sits at 3. For isRta
                    // cards the result is lastIndex regardless of currentIndex.
                    BEFORE -> if (favorite.isRta) connectionsResponse.lastIndex else
                        favorite.currentIndex + connectionsResponse.lastIndex
                    // Appended connections leave existing indices unchanged, so the next index is
                    // the first new connection when the card was at the end.
                    AFTER -> favorite.currentIndex + 1
                }
                connections = mergeConnections(favorite, direction, connectionsResponse)
            }
        }

        var offers: List<InfoCardOffer>?
        if (favorite.isRta) {
            // Load and merge the offer for the connection at the new index
            val currentConnection = connections?.getOrNull(desiredIndex)
            // The connection is looked up in the merged list, so the index matches the list that
            // gets stored.
            offers = loadOfferInfoCard(
                favoriteId = favorite.id,
                newIndex = desiredIndex,
                currentConnection = currentConnection,
                currentOffers = favorite.infoCardOffers,
                passengers = favorite.passengers,
                direction = direction,
            )
        } else offers = favorite.infoCardOffers

        // A null offers result falls back to the card's existing offers, so a failed offer lookup
        // never blanks them.
        favoriteInfoCardDao.update(
            favorite.copy(
                currentIndex = desiredIndex,
                connections = connections,
                infoCardOffers = offers ?: favorite.infoCardOffers
            )
        )
    }

    private suspend fun getNewConnections(
        selectedFavorite: FavoriteInfoCard,
        direction: FavoriteScrollDirection,
    ): List<Connection>? {
        val scrollRequest = InfoCardScrollRequest(
            infocardId = selectedFavorite.id,
            loadType = direction.value,
            prevConnCount = selectedFavorite.connectionCount
        )
        return hafasService.getInfoCardScroll(scrollRequest)?.connections
    }

    private suspend fun loadOfferInfoCard(
        favoriteId: String,
        newIndex: Int,
        currentConnection: Connection?,
        currentOffers: List<InfoCardOffer>?,
        passengers: List<Passenger>?,
        direction: FavoriteScrollDirection,
    ): List<InfoCardOffer>? {
        // A null currentOffers returns null at the end, and scroll then keeps the old offers.
        currentOffers?.let { offers ->
            var infoCardOffers = if (offers.size > newIndex &&
                offers.getOrNull(newIndex)?.connectionId == currentConnection?.id
            ) {
                // The existing list is reused when the slot at newIndex already belongs to the
                // target connection. Example: size 3, newIndex 1 with a matching connectionId
                // makes no remote call.
                return offers
            } else {
                try {
                    hafasService.updateInfoCardOffer(
                        infoCardId = favoriteId,
                        infoCardOfferRequest = InfocardOfferRequest(
                            connectionId = currentConnection?.id,
                            passengers = passengers
                        ),
                    )
                } catch (exception: Exception) {
                    Timber.d(exception)
                    // On failure a placeholder offer is still inserted, so the list still gains
                    // one entry.
                    createEmptyOffer()
                }
            }

            // Return merged offers
            return mutableListOf<InfoCardOffer>().apply {
                addAll(offers)
                // Exactly one offer is added, at the front for BEFORE or at the end for AFTER,
                // mirroring where mergeConnections puts the connections. Example: two offers,
                // newIndex 2, AFTER: the fetched offer is appended at index 2.
                when (direction) {
                    BEFORE -> add(0, infoCardOffers)
                    AFTER -> add(infoCardOffers)
                }
            }
        }
        return null
    }

    /**
     * A placeholder with no price, used wherever an offer slot must be filled without real data.
     */
    private fun createEmptyOffer() = InfoCardOffer(
        connectionId = "",
        price = null,
        infocardId = "",
    )

    /**
     * The card's list is copied, so the card passed in is not modified. A null list counts as
     * empty.
     */
    private fun mergeConnections(
        favoriteCopy: FavoriteInfoCard,
        direction: FavoriteScrollDirection,
        fetchedConnections: List<Connection>,
    ): List<Connection> {
        val connections: MutableList<Connection> =
            (favoriteCopy.connections ?: emptyList<Connection>()).toMutableList()
        if (direction == BEFORE) {
            // Prepending shifts each existing connection's index by the number fetched, which is
            // why scroll adjusts desiredIndex for BEFORE.
            connections.addAll(0, fetchedConnections)
        } else {
            connections.addAll(fetchedConnections)
        }
        return connections
    }
}
