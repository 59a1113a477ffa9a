package at.talrerix.ts.data.models.apiModels.deviceTicket

/**
 * position is the number of the ride being punched (the rides punched so far plus one).
 */
data class PunchTicketRequest(
    val deviceId: String,
    val deviceType: String,
    val displayWidth: Int,
    val position: Int,
)
