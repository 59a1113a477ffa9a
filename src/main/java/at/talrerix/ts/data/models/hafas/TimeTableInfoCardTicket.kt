package at.talrerix.ts.data.models.hafas

import at.talrerix.ts.data.models.infocards.Scope

/**
 * The current timetable of a ticket's journey: its connections, the part of the route they cover
 * and, when the timetable could not be matched, an error code.
 */
data class TimeTableInfoCardTicket(
    val connections: List<Connection>?,
    val scopes: List<Scope>?,
    val error: Error?
) {
    data class Error(val code: Int?)
}
