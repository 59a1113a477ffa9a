package travelactions

import at.talrerix.ts.data.models.infocards.TsLocation
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import kotlinx.coroutines.flow.Flow

/**
 * The user's recent searches (kept locally, fetched from the backend) and the marketing offers
 * the backend suggests for a location.
 */
interface TravelActionRepository {
    /** The stored searches in the backend's order, at most [maxItems]. */
    fun searchHistory(maxItems: Int): Flow<List<SearchHistoryDisplayModel>>

    fun observeRecentSearches(maxItems: Int): Flow<List<SearchHistoryDisplayModel>> = searchHistory(maxItems)

    /** Replaces the stored searches with the backend's recent ones. */
    suspend fun fetch(location: TsLocation?)

    suspend fun getMarketingPush(location: TsLocation?): List<MarketingPushDisplayModel>

    /** Reverses the direction of every stored search whose type can be reversed. */
    suspend fun swapDirection()

    /** Removes the search here, then at the backend. */
    suspend fun removeItem(travelActionId: String)
}
