/*
 * Holds everything needed to render one ticket info card: validity, passengers, connection, order
 * state, validity times, route, products and card items. Most fields are fixed at construction,
 * but isPastJourney, relevantReductions and isAnonymous are vars that can be changed afterwards on
 * the same instance. It implements java.io.Serializable.
 */
package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.local.entities.RelevantReduction
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionInfo
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.apiModels.infocard.ProductDescription
import at.talrerix.ts.data.models.apiModels.infocard.Route
import at.talrerix.ts.data.models.apiModels.infocard.TimetableWarning
import at.talrerix.ts.data.models.hafas.Connection

import java.io.Serializable
import java.time.LocalDateTime

data class TicketInfoCardDisplayModel(
    val id: String,
    val validityInfo: ValidityInfo?,
    val passengers: List<Passenger>,
    val connection: Connection?,
    val state: OrderState?,
    val acquisitionInfo: AcquisitionInfo?,
    val orderItemType: OrderItemType?,
    val datetimeValidFrom: LocalDateTime?,
    val datetimeValidTo: LocalDateTime?,
    val validTo: LocalDateTime?,
    val deviceId: String?,
    val route: Route?,
    val productDescriptions: List<ProductDescription>,
    val isInsured: Boolean,
    var isPastJourney: Boolean,
    var relevantReductions: List<RelevantReduction>,
    var isAnonymous: Boolean,
    val reducedScope: List<Scope>,
    val timetableWarning: TimetableWarning?,
    val multiplierInfo: MultiplierInfo?,
    val entrypoint: EntryPoint?,
    val cardItems: List<CardItem>,
    val systemTime: Long,
    val validatedWithDevice: Boolean
) : Serializable {
    /**
     * Gives the localized lock reason of the first card item, or null when cardItems is empty or
     * any value along the chain is null.
     */
    val firstItemText: String?
        get() = cardItems.firstOrNull()?.lock?.reasonLabel?.localizedText
}
