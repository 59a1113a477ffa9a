/*
 * Holds one order item as a plain data class: its tickets, card items, payment, validity window,
 * cancellation and insurance details, plus the device it came from. Only acquiredOnThisDevice and
 * hasActiveSubscription sit in the class body, and the subscription check reads just the first
 * card item.
 */
package at.talrerix.ts.data.local.entities

import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import at.talrerix.ts.data.models.apiModels.infocard.ProductDescription
import at.talrerix.ts.data.models.apiModels.orderitem.CalendarInformation
import at.talrerix.ts.data.models.apiModels.orderitem.DiscountCardLink
import at.talrerix.ts.data.models.apiModels.orderitem.InsuranceData
import at.talrerix.ts.data.models.apiModels.orderitem.OrderItemTicketData
import at.talrerix.ts.data.models.apiModels.orderitem.Payment
import at.talrerix.ts.data.models.infocards.CardItem
import at.talrerix.ts.data.models.infocards.ValidityInfo
import java.time.LocalDateTime

data class OrderItemEntity(
    val id : String,
    val orderId: String,
    val discountCardLinks: List<DiscountCardLink>,
    val insuranceData: InsuranceData?,
    val insured: Boolean,
    val cancellationText: LangModel?,
    val cancellationPossible: Boolean,
    var orderTime: LocalDateTime?,
    val calendarInformation: CalendarInformation?,
    val validFrom: LocalDateTime?,
    val validTo: LocalDateTime?,
    var undoTimespan: Long,
    val tickets: List<OrderItemTicketData>,
    val cardItems: List<CardItem>,
    val multiplierInfo: MultiplierInfo?,
    val payment: Payment?,
    val productDescriptions: List<ProductDescription>,
    val validityInfo: ValidityInfo?,

    val deviceId: String?,
    val deviceType: String?
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it; every instance starts with false.
     */
    var acquiredOnThisDevice: Boolean = false

    fun hasActiveSubscription(): Boolean {
        // Only the first card item counts; an empty list, a missing subscription or a null active
        // flag all give false.
        return cardItems.firstOrNull()?.subscription?.active == true
    }
}
