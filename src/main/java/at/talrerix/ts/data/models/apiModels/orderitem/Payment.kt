/*
 * Amount and date of an order item's payment, both optional.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

import java.time.LocalDateTime

data class Payment(
    var amount: Double? = null,
    var date: LocalDateTime? = null
)
