/*
 * Holds a saved search and derives its display title and its web JSON from that state. The title
 * joins the first two localized texts, and reverses them when swapDirections is set for a
 * swappable type. toWebJson serializes travel-action types with the stored entry point id and swap
 * flag, and shop entries as a URL-encoded selection.
 */
package at.talrerix.ts.data.models.ui

import at.talrerix.ts.data.local.entities.SearchEntryType
import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.web.Selection
import at.talrerix.ts.data.models.web.ShopTravelActionWebData
import at.talrerix.ts.data.models.web.StationWebData
import at.talrerix.ts.data.models.web.TravelActionWebData
import app.core.GsonHolder
import java.net.URLEncoder

data class SearchHistoryDisplayModel(
    val id: String,
    private val title: List<LangModel>?,
    val subtitle: LangModel?,
    val icon: String?,
    val type: SearchEntryType,
    val from: Station?,
    val to: Station?,
    val customerVias: List<CustomerVia>,
    private val entrypointId: String?,
    val swapDirections: Boolean,
    val vectorIconUrl: String?,
    private val shopEntryName: String?,
    private val entryPoint: EntryPoint?,
) {
    /**
     * With titles Vienna and Graz, a season ticket shows Vienna ‹› Graz and a swapped timetable
     * search shows Graz › Vienna. Texts beyond the second are ignored.
     */
    val displayTitle: String?
        get() = title?.let {
            if (title.size > 1) {
                val separator = if (type == SearchEntryType.SEASON_TICKET) " ‹› " else " › "
                when {
                    swapDirections && isSwappableType -> {
                        "${it[1].localizedText}$separator${it[0].localizedText}"
                    }
                    else -> {
                        "${it[0].localizedText}$separator${it[1].localizedText}"
                    }
                }
            } else {
                // A one-element list gives its only text. An empty list gives null, as does a null
                // title list.
                it.getOrNull(0)?.localizedText
            }
        }

    /**
     * Only timetable and reservation-only searches follow swapDirections in the title. A season
     * ticket keeps its stored order even when the flag is set.
     */
    val isSwappableType: Boolean
        get() = type in arrayOf(SearchEntryType.TIMETABLE, SearchEntryType.RESERVATION_ONLY)

    fun toWebJson(): String {
        return when (type) {
            // entrypointId carries the entry point id, not the enum name. The swap flag is
            // forwarded as reverse.
            SearchEntryType.TIMETABLE,
            SearchEntryType.SEASON_TICKET,
            SearchEntryType.RESERVATION_ONLY -> GsonHolder.gson.toJson(
                TravelActionWebData(
                    travelActionId = id,
                    from = StationWebData(number = from?.number, name = from?.name),
                    to = StationWebData(number = to?.number, name = to?.name),
                    customerVias = customerVias,
                    entrypointId = entrypointId,
                    reverse = swapDirections,
                    entrypoint = entryPoint
                )
            )
            // Unlike the travel-action branch, the ids here are URL-encoded as UTF-8. The when has
            // no else branch, so every SearchEntryType must be covered or it will not compile.
            SearchEntryType.SHOP_ENTRY -> GsonHolder.gson.toJson(
                ShopTravelActionWebData(
                    selection = Selection(
                        entrypointId = entrypointId?.let { URLEncoder.encode(it, "UTF-8") },
                        shopEntryName = shopEntryName?.let { URLEncoder.encode(it, "UTF-8") }
                    ),
                    entrypoint = entryPoint
                )
            )
        }
    }
}
