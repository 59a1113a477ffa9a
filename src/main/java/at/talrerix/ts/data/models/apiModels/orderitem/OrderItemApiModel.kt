/*
 * Mutable order item as received from the API, later mapped to OrderItemEntity by
 * OrderItemResponse.toEntity. Only id and orderId are required; every other field defaults to
 * null, except insured and cancellationPossible, which default to false.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import at.talrerix.ts.data.models.apiModels.infocard.ProductDescription
import at.talrerix.ts.data.models.infocards.CardItem
import at.talrerix.ts.data.models.infocards.ValidityInfo
import java.time.LocalDateTime

/**
 * Fields are var, so code holding an instance can change them after parsing; toEntity reads them
 * by name, so reordering them here does not change the entity.
 */
data class OrderItemApiModel(
    var id: String,
    var orderId: String,
    var discountCardLinks: List<DiscountCardLink>? = null,
    var insuranceData: InsuranceData? = null,
    var insured: Boolean = false,
    var cancellationText: LangModel? = null,
    var cancellationPossible: Boolean = false,
    var calendarInformation: CalendarInformation? = null,
    var validFrom: LocalDateTime? = null,
    var validTo: LocalDateTime? = null,
    var undoTimespan: Int? = null,
    var tickets: List<OrderItemTicketData>? = null,
    var cardItems: List<CardItem>? = null,
    var multiplierInfo: MultiplierInfo? = null,
    var payment: Payment? = null,
    var productDescriptions: List<ProductDescription>? = null,
    var validityInfo: ValidityInfo? = null,
    var deviceId: String? = null,
    var deviceType: String? = null
)
