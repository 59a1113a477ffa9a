/*
 * Local record of a ticket kept on the device that converts into a display model. The conversion
 * keeps the ids, file paths, validity times and endpoints, but drops the raw ticket and aztecCode
 * values.
 */
package at.talrerix.ts.data.models.deviceTicket

import at.talrerix.ts.data.models.ui.deviceTicket.DeviceTicketDisplayModel
import java.time.LocalDateTime

data class DeviceTicketEntity(
    val id: String,
    val position: Int,

    val orderPartId: String?,
    val ticket: String?,
    val ticketPath: String?,
    val aztecCode: String?,
    val aztecCodePath: String?,
    val validFrom: LocalDateTime?,
    val validTo: LocalDateTime?,
    val from: String?,
    val to: String?,
) {
    /**
     * Named arguments keep the two path fields matched to the right display parameters even if
     * their order changes.
     */
    fun toDeviceTicketDisplayModel(): DeviceTicketDisplayModel {
        return DeviceTicketDisplayModel(
            id = id,
            position = position,
            orderPartId = orderPartId,
            ticketImageFilePath = ticketPath,
            aztecCodeFilePath = aztecCodePath,
            validFrom = validFrom,
            validTo = validTo,
            from = from,
            to = to
        )
    }
}
