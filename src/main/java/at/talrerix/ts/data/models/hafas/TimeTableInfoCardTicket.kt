package at.talrerix.ts.data.models.hafas

import at.talrerix.ts.data.models.infocards.Scope

/**
 * The timetable of a ticket infocard; error.code tells why no itinerary could be given.
 */
data class TimeTableInfoCardTicket(
    val connections: List<Connection>? = null,
    val scopes: List<Scope>? = null,
    val error: TimetableError? = null,
) {
    data class TimetableError(val code: Int?)
}
