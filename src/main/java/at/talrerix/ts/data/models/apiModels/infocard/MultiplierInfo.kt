package at.talrerix.ts.data.models.apiModels.infocard

import z7.c_2

/**
 * The counts are independent of the lists: activeCount need not equal activeTickets' size, and
 * either list may be null.
 */
data class MultiplierInfo(
    @field:c_2("unused")
    val unusedCount: Int,
    @field:c_2("active")
    val activeCount: Int,
    @field:c_2("total")
    val totalCount: Int,
    @field:c_2("used")
    val usedCount: Int,
    @field:c_2("activeTickets")
    val activeTickets: List<MultiplierTicketInfo>?,
    @field:c_2("usedTickets")
    val usedTickets: List<MultiplierTicketInfo>?
)
