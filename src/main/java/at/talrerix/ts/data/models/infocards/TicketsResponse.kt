package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.apiModels.infocard.TicketInfoCardApiModel

import com.google.gson.annotations.SerializedName

/**
 * filteredInfoCards is null, not empty, when unfilteredInfoCards is null, and it is refiltered on
 * every read.
 */
data class TicketsResponse(
    @SerializedName("infocards") private var unfilteredInfoCards: List<TicketInfoCardApiModel>?
) {

    // Keeps only the info cards whose order item type is one of the known types
    val filteredInfoCards: List<TicketInfoCardApiModel>?
        get() = unfilteredInfoCards?.filter { OrderItemType.entries.contains(it.orderItemType) }
}
