/*
 * Pairs one device ticket display model with the order item entity it belongs to.
 */
package at.talrerix.ts.features.deviceTickets

import at.talrerix.ts.data.local.entities.OrderItemEntity
import at.talrerix.ts.data.models.ui.deviceTicket.DeviceTicketDisplayModel

data class DeviceTicketInfo(
    val deviceTicket: DeviceTicketDisplayModel,
    val orderItemEntity: OrderItemEntity,
)
