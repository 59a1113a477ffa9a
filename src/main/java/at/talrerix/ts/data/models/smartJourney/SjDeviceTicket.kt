package at.talrerix.ts.data.models.smartJourney

/**
 * The check-in ticket of one journey, rendered by the backend for this device: images as Base64.
 */
data class SjDeviceTicket(
    val journeyId: String?,
    val trackerId: String?,
    val ticketImage: String?,
    val ticketData: String?,
    val iconImage: String?,
    val statusImage: String?,
)
