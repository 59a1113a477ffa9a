/*
 * Wraps the device tickets the backend returns; the list may be null.
 */
package at.talrerix.ts.data.models.apiModels.deviceTicket

data class DeviceTicketResponse(
    val deviceTickets: List<DeviceTicketApiModel>?
)
