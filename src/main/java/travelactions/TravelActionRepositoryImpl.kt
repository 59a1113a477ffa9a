package travelactions

import app.data.remote.TravelActionApi
import app.discountcard.dao.SearchHistoryDao
import at.talrerix.ts.data.models.apiModels.travelAction.TravelActionsRequest
import at.talrerix.ts.data.models.infocards.TsLocation
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TravelActionRepositoryImpl @Inject constructor(
    private val travelActionService: TravelActionApi,
    private val searchHistoryDao: SearchHistoryDao,
) : TravelActionRepository {

    override fun searchHistory(maxItems: Int): Flow<List<SearchHistoryDisplayModel>> =
        searchHistoryDao.getRecent(maxItems).map { entities -> entities.map { it.toDisplayModel() } }

    override suspend fun fetch(location: TsLocation?) {
        val travelActions = travelActionService.getRecentTravelActions(location?.latitude, location?.longitude)
            .travelActions.orEmpty()
        // Only typed travel actions can be stored as searches.
        searchHistoryDao.insertOrReplaceAll(
            travelActions.filter { it.type != null }.mapIndexed { order, action -> action.toSearchHistoryEntity(order) }
        )
    }

    override suspend fun getMarketingPush(location: TsLocation?): List<MarketingPushDisplayModel> =
        travelActionService.createTravelActions(
            TravelActionsRequest(ignoreHistory = true, ignoreMarketingPush = false, travelActionTypes = null, location = location)
        ).travelActions.orEmpty().map { it.toMarketingPushDisplayModel() }

    override suspend fun swapDirection() = searchHistoryDao.swapDirections()

    override suspend fun removeItem(travelActionId: String) {
        searchHistoryDao.deleteById(travelActionId)
        travelActionService.deleteTravelAction(travelActionId)
    }
}
