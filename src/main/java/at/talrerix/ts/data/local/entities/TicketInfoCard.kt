/*
 * Holds the data of one ticket info card, such as validity, passengers, connection, order state
 * and display details; every property except id and state is optional. The class is Serializable,
 * and Gson SerializedName fixes the JSON keys of three properties. A few var properties can change
 * after construction, and two getters derive values from state and cardItems.
 */
package at.talrerix.ts.data.local.entities

import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.infocards.CardItem
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.Scope
import at.talrerix.ts.data.models.infocards.ValidityInfo
import at.talrerix.ts.data.models.travelActions.EntryPoint
import ic.h0
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.LocalDateTime

data class TicketInfoCard(
    val id: String,
    val validityInfo: ValidityInfo? = null,
    val passengers: List<Passenger>? = null,
    val customerVias: List<CustomerVia>? = null,
    val connection: Connection? = null,
    val state: OrderState?,
    val acquisitionInfo: AcquisitionInfo? = null,
    val orderItemType: OrderItemType? = null,
    val datetimeValidFrom: LocalDateTime? = null,
    val datetimeValidTo: LocalDateTime? = null,
    val validTo: LocalDateTime? = null,
    val deviceId: String? = null,
    val route: Route? = null,
    val productDescriptions: List<ProductDescription>? = null,
    @SerializedName("insured")
    val isInsured: Boolean = false,
    var isPastJourney: Boolean? = null,
    var relevantReductions: List<RelevantReduction>? = null,
    var isAnonymous: Boolean = false,
    val sortDate: LocalDateTime? = null,
    val reducedScope: List<Scope>? = null,
    val timetableWarning: TimetableWarning? = null,
    @SerializedName("multiplierInfo")
    val multiplierInfo: MultiplierInfo? = null,
    @SerializedName("entrypoint")
    val entrypoint: EntryPoint? = null,
    val lastHafasFetch: LocalDateTime? = null,
    val cardItems: List<CardItem>? = null,
) : Serializable {


    /**
     * Declared in the body rather than the constructor, so the generated equals, hashCode, copy
     * and toString ignore it; it starts as false.
     */
    var validatedWithDevice: Boolean = false



    /**
     * Also outside the constructor, so copy() does not carry it over; it is null until assigned.
     */
    var systemTime: Long? = null

    /**
     * True only for CANCELLED; a null state gives false.
     */
    val isCancelled: Boolean
        get() = state == OrderState.CANCELLED

    // Lock text of the first card item
    val firstItemText: String?
        get() = cardItems?.h0()?.lock?.message?.localized()
}
