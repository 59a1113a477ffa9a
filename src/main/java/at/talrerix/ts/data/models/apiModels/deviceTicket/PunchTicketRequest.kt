package at.talrerix.ts.data.models.apiModels.deviceTicket

/**
 * Punches the next strip of a multi-ride ticket on this device; stripNumber counts from 1.
 */
data class PunchTicketRequest(
    val deviceId: String,
    val deviceType: String,
    val displayWidth: Int,
    val stripNumber: Int
)
