package at.talrerix.ts.data.models.apiModels.deviceTicket

import at.talrerix.ts.data.models.deviceTicket.DeviceTicketEntity
import java.time.LocalDateTime

/**
 * One ticket of an order part as the backend sends it: ticket and aztecCode are base64 PNGs.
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
    val to: String?,
) {
    /** The images are stored as files; the entity keeps their paths instead of the base64 data. */
    fun toEntity(ticketPath: String?, aztecCodePath: String?) = DeviceTicketEntity(
        id = id,
        position = position,
        orderPartId = orderPartId,
        ticket = null,
        ticketPath = ticketPath,
        aztecCode = null,
        aztecCodePath = aztecCodePath,
        validFrom = validFrom,
        validTo = validTo,
        from = from,
        to = to,
    )
}
