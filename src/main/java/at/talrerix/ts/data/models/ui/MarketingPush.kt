/*
 * Holds a marketing push copied from a travel action API model and turns it into a JSON string
 * through the shared Gson instance. fromApiModel copies the fields one to one and fills in missing
 * customer vias. toWebJson then picks a payload shape by type. Timetable and season-ticket pushes
 * become a route payload with stations and vias. Shop entries become a selection built around the
 * encoded entry point id.
 */
package at.talrerix.ts.data.models.ui

import app.core.GsonHolder

import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.travelAction.TravelActionApiModel
import at.talrerix.ts.data.models.apiModels.travelAction.TravelActionType
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.web.Selection
import at.talrerix.ts.data.models.web.ShopTravelActionWebData
import at.talrerix.ts.data.models.web.StationWebData
import at.talrerix.ts.data.models.web.TravelActionWebData

import java.net.URLEncoder
import java.util.Locale

data class MarketingPush(
    val id: String,
    val title: List<LangModel>?,
    val subtitle: LangModel?,
    val iconUrl: String?,
    val type: TravelActionType?,
    val entrypoint: EntryPoint?,
    val from: Station?,
    val to: Station?,
    val customerVias: List<CustomerVia>,
    val vectorIconUrl: String?

) {
    // JSON payload for the push's travel action; empty for unsupported or missing types.
    fun toWebJson(): String {

        // A null type falls through to the else branch, so it yields an empty string like any
        // unsupported type.
        return when (type) {
            TravelActionType.TIMETABLE,
            TravelActionType.SEASON_TICKET -> {
                // A missing from or to station still produces a StationWebData, with a null number
                // and name. The type name is lowercased with Locale.ROOT, so SEASON_TICKET always
                // gives "season_ticket" whatever the device locale.
                GsonHolder.gson.toJson(
                    TravelActionWebData(
                        id,
                        StationWebData(from?.number, from?.name),
                        StationWebData(to?.number, to?.name),
                        customerVias,
                        type.name.lowercase(Locale.ROOT),
                        entrypoint = entrypoint
                    )
                )
            }
            TravelActionType.SHOP_ENTRY -> {
                // The id is form-URL-encoded as UTF-8, so "a b/c" becomes "a+b%2Fc". A null
                // entrypoint or id leaves entryId null.
                val entryId: String? = entrypoint?.id?.let {
                    URLEncoder.encode(
                        it,
                        "UTF-8"
                    )
                }
                // The encoded id goes into the selection, while the entrypoint object itself is
                // passed on as it stands.
                GsonHolder.gson.toJson(
                    ShopTravelActionWebData(
                        Selection(entryId, null),
                        entrypoint
                    )
                )
            }
            else -> {
                ""
            }
        }
    }

    companion object {
        /**
         * Missing customer vias become an empty list, so the non-null customerVias field can
         * always be set.
         */
        fun fromApiModel(travelActionApiModel: TravelActionApiModel): MarketingPush {
            return MarketingPush(
                travelActionApiModel.id,
                travelActionApiModel.title,
                travelActionApiModel.subtitle,
                travelActionApiModel.iconUrl,
                travelActionApiModel.type,
                travelActionApiModel.entrypoint,
                travelActionApiModel.from,
                travelActionApiModel.to,
                travelActionApiModel.customerVias ?: emptyList(),
                travelActionApiModel.vectorIconUrl
            )
        }
    }
}
