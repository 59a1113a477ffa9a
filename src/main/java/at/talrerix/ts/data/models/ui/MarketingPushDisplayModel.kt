/*
 * Holds the data of a marketing push entry and turns it into a JSON string for a web view.
 * Timetable and season ticket types become a travel action with stations and vias. Shop entries
 * become a URL-encoded shop selection. Any other type, or a null type, gives an empty string.
 */
package at.talrerix.ts.data.models.ui

import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.apiModels.travelAction.TravelActionType
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.web.Selection
import at.talrerix.ts.data.models.web.ShopTravelActionWebData
import at.talrerix.ts.data.models.web.StationWebData
import at.talrerix.ts.data.models.web.TravelActionWebData
import app.core.GsonHolder
import java.net.URLEncoder

data class MarketingPushDisplayModel(
    val id: String,
    val title: List<LangModel>?,
    val subtitle: LangModel?,
    val iconUrl: String?,
    val type: TravelActionType?,
    private val entrypoint: EntryPoint?,
    private val from: Station?,
    private val to: Station?,
    private val customerVias: List<CustomerVia>,
    val vectorIconUrl: String?,
    private val shopEntryName: String?
) {

    /**
     * Picks the web data shape by type and serializes it with the shared Gson instance. A missing
     * station on either side still yields a StationWebData whose number and name are null.
     */
    fun toWebJson(): String {
        return when (type) {
            // The entry point id is the lowercased enum name, so TIMETABLE becomes timetable. The
            // !! cannot fail here, because a null type never matches these branches.
            TravelActionType.TIMETABLE,
            TravelActionType.SEASON_TICKET -> GsonHolder.gson.toJson(
                TravelActionWebData(
                    travelActionId = id,
                    from = StationWebData(number = from?.number, name = from?.name),
                    to = StationWebData(number = to?.number, name = to?.name),
                    customerVias = customerVias,
                    entrypointId = type!!.name.lowercase(),
                    entrypoint = entrypoint
                )
            )
            // Both ids are URL-encoded as UTF-8, so a shop entry name such as Day Pass becomes
            // Day+Pass. Null values stay null.
            TravelActionType.SHOP_ENTRY -> {
                GsonHolder.gson.toJson(
                    ShopTravelActionWebData(
                        selection = Selection(
                            entrypointId = entrypoint?.id?.let { URLEncoder.encode(it, "UTF-8") },
                            shopEntryName = shopEntryName?.let { URLEncoder.encode(it, "UTF-8") }
                        ),
                        entrypoint = entrypoint
                    )
                )
            }
            else -> ""
        }
    }
}
