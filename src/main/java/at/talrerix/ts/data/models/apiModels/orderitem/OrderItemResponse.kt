/*
 * Wraps an order item with its order time and converts the pair to a local OrderItemEntity.
 * toEntity passes each value positionally, so the argument order must follow OrderItemEntity's
 * constructor.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

import at.talrerix.ts.data.local.entities.OrderItemEntity
import java.time.LocalDateTime

data class OrderItemResponse(
    val orderItem: OrderItemApiModel? = null,
    val orderTime: LocalDateTime? = null,
) {
    /**
     * Returns null when orderItem is null; otherwise null lists become empty lists and a null
     * undoTimespan becomes 0, while 90 becomes 90L.
     */
    fun toEntity(): OrderItemEntity? {
        return orderItem?.let {
            OrderItemEntity(
                it.id,
                it.orderId,
                it.discountCardLinks ?: emptyList(),
                it.insuranceData,
                it.insured,
                it.cancellationText,
                it.cancellationPossible,
                orderTime,
                it.calendarInformation,
                it.validFrom,
                it.validTo,
                it.undoTimespan?.toLong() ?: 0,
                it.tickets ?: emptyList(),
                it.cardItems ?: emptyList(),
                it.multiplierInfo,
                it.payment,
                it.productDescriptions ?: emptyList(),
                it.validityInfo,
                it.deviceId,
                it.deviceType
            )
        }
    }
}
