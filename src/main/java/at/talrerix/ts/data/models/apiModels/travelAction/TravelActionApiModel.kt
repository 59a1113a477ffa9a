/*
 * Turns a travel action received from the API into either a marketing-push display model or a
 * stored search-history record. Both conversions pass fields through positionally and replace a
 * null customerVias list with an empty list. The history conversion also maps the travel action
 * type to a search entry type and rejects a missing type.
 */
package at.talrerix.ts.data.models.apiModels.travelAction

import at.talrerix.ts.data.local.entities.SearchEntryType
import at.talrerix.ts.data.local.entities.SearchHistoryEntity
import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel

data class TravelActionApiModel(
    val id: String,
    val title: List<LangModel>?,
    val subtitle: LangModel?,
    val iconUrl: String?,
    val type: TravelActionType?,
    val entrypoint: EntryPoint?,
    val from: Station?,
    val to: Station?,
    val customerVias: List<CustomerVia>?,
    val vectorIconUrl: String?,
    val shopEntryName: String?
) {
    fun toMarketingPushDisplayModel(): MarketingPushDisplayModel {
        // Arguments are positional, so reordering the display model's constructor parameters could
        // swap same-typed strings such as iconUrl and vectorIconUrl without a compile error.
        return MarketingPushDisplayModel(
            id,
            title,
            subtitle,
            iconUrl,
            type,
            entrypoint,
            from,
            to,
            customerVias ?: listOf(),
            vectorIconUrl,
            shopEntryName
        )
    }

    /**
     * The caller supplies order, which is stored as given. The entrypoint's id is stored next to
     * the full entrypoint and is null when entrypoint is null.
     */
    fun toSearchHistoryEntity(order: Int): SearchHistoryEntity {
        // All four enum constants are mapped here, so the else branch throws
        // IllegalArgumentException only when type is null.
        val searchType = when (type) {
            TravelActionType.TIMETABLE -> SearchEntryType.TIMETABLE
            TravelActionType.SEASON_TICKET -> SearchEntryType.SEASON_TICKET
            TravelActionType.SHOP_ENTRY -> SearchEntryType.SHOP_ENTRY
            TravelActionType.RESERVATION_ONLY -> SearchEntryType.RESERVATION_ONLY
            else -> throw IllegalArgumentException("travelAction of type: $type cannot be parsed into SearchHistoryEntry")
        }
        // Arguments are positional, so a changed parameter order in SearchHistoryEntity could
        // misassign same-typed fields silently.
        return SearchHistoryEntity(
            id,
            title,
            subtitle,
            iconUrl,
            searchType,
            from,
            to,
            customerVias ?: listOf(),
            entrypoint?.id,
            false,
            vectorIconUrl,
            order,
            shopEntryName,
            entrypoint
        )
    }
}
