/*
 * Carries four counts plus lists of active and used multiplier tickets, read by Gson through the
 * SerializedName keys.
 */
package at.talrerix.ts.data.models.apiModels.infocard

import com.google.gson.annotations.SerializedName

/**
 * JSON keys differ from property names, so renaming properties never changes them.
 */
data class MultiplierInfo(
    @field:SerializedName("unused")
    val unusedCount: Int,
    @field:SerializedName("active")
    val activeCount: Int,
    @field:SerializedName("total")
    val totalCount: Int,
    @field:SerializedName("used")
    val usedCount: Int,
    @field:SerializedName("activeTickets")
    val activeTickets: List<MultiplierTicketInfo>?,
    @field:SerializedName("usedTickets")
    val usedTickets: List<MultiplierTicketInfo>?
)
