package at.talrerix.ts.data.models.apiModels.deviceTicket

import at.talrerix.ts.data.models.deviceTicket.DeviceTicketEntity
import java.time.LocalDateTime

/**
 * A device ticket as the backend issues it for this device: the ticket and its aztec code come
 * as Base64 images, which the app keeps as files.
 */
data class DeviceTicketApiModel(
    val id: String,
    val position: Int,
    val orderPartId: String?,
    val ticket: String?,
    val aztecCode: String?,
    val validFrom: LocalDateTime?,
    val validTo: LocalDateTime?,
    val from: String?,
    val to: String?
) {
    fun toEntity(ticketPath: String?, aztecCodePath: String?) =
        DeviceTicketEntity(id, position, orderPartId, null, ticketPath, null, aztecCodePath, validFrom, validTo, from, to)
}
