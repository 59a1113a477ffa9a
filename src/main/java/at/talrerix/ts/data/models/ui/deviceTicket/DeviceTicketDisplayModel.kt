/*
 * Holds one device ticket's display data: its position, optional order part, image and Aztec code
 * file paths, validity window and from/to text.
 */
package at.talrerix.ts.data.models.ui.deviceTicket

import java.time.LocalDateTime

data class DeviceTicketDisplayModel(
    val id: String,
    val position: Int,
    val orderPartId: String?,

    val ticketImageFilePath: String?,
    val aztecCodeFilePath: String?,

    val validFrom: LocalDateTime?,
    val validTo: LocalDateTime?,

    val from: String?,
    val to: String?,
)
