/*
 * Stores one search history entry and turns it into the model the UI shows.
 */
package at.talrerix.ts.data.local.entities

import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import com.google.gson.annotations.SerializedName

/**
 * With Gson, the JSON key iconUrl maps to icon; swapDirections, vectorIconUrl and shopEntryName
 * default to false or null, while order and entryPoint must always be given.
 */
data class SearchHistoryEntity constructor(
    val id: String,
    val title: List<LangModel>?,
    val subtitle: LangModel?,
    @SerializedName("iconUrl")
    val icon: String?,
    val type: SearchEntryType,
    val from: Station?,
    val to: Station?,
    val customerVias: List<CustomerVia>,
    val entrypointId: String?,
    val swapDirections: Boolean = false,
    val vectorIconUrl: String? = null,
    val order: Int,

    val shopEntryName: String? = null,
    val entryPoint: EntryPoint?
) {
    /**
     * Fields are passed by position, so they must follow the display model constructor's parameter
     * order; order is not passed on.
     */
    fun toDisplayModel(): SearchHistoryDisplayModel = SearchHistoryDisplayModel(
        id,
        title,
        subtitle,
        icon,
        type,
        from,
        to,
        customerVias,
        entrypointId,
        swapDirections,
        vectorIconUrl,
        shopEntryName,
        entryPoint,
    )
}
