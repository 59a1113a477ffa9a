/*
 * Groups a set of device tickets with their optional order item and a cancellation flag.
 */
package at.talrerix.ts.data.models.ui.deviceTicket

import at.talrerix.ts.data.local.entities.OrderItemEntity

data class GeneralDeviceTicket(
    val deviceTickets: List<DeviceTicketDisplayModel>,
    val orderItem: OrderItemEntity?,
    val isCancelled: Boolean,
)
