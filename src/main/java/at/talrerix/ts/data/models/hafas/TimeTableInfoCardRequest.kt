package at.talrerix.ts.data.models.hafas

import at.talrerix.ts.data.models.infocards.CustomerVia

/**
 * Asks the timetable for the connections of a favourite: its route, filter and how many
 * connections to return.
 */
data class TimeTableInfoCardRequest(
    val infocardId: String,
    val from: Station?,
    val to: Station?,
    val customerVias: List<CustomerVia>?,
    val filter: ConnectionFilter?,
    val connectionCount: Int,
)
