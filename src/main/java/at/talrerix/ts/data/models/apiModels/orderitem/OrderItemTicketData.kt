/*
 * Ticket entry of an order item: id, booking code and print label.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

data class OrderItemTicketData(
    val id: String? = null,
    val bookingCode: String? = null,
    val printObjectLabel: PrintObjectLabel? = null
)
