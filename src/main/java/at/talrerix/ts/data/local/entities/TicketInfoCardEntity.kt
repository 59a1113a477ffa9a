/*
 * Holds a ticket info card as a serializable record with mostly nullable fields, and converts it
 * into the display model that the display side consumes. toDisplayModel turns null lists into
 * empty ones and a null isPastJourney into false. It passes 0L by position for one display-model
 * parameter. It takes the device validation flag from the stored value and calls the supplied
 * lambda only when that value is null. isCancelled derives cancellation from the order state
 * alone.
 */
package at.talrerix.ts.data.local.entities

import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionInfo
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.apiModels.infocard.ProductDescription
import at.talrerix.ts.data.models.apiModels.infocard.Route
import at.talrerix.ts.data.models.apiModels.infocard.TimetableWarning
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.infocards.CardItem
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.Scope
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.ValidityInfo

import java.io.Serializable
import java.time.LocalDateTime

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes isInsured under the JSON key "insured", while the other fields use their
 * property names. Only state lacks a default, so every caller must pass it explicitly, though null
 * is allowed. isPastJourney is the only var, so it can be reassigned after construction while the
 * other fields stay fixed. Because this is a data class, equality and copy cover all constructor
 * fields, including that mutable one.
 */
data class TicketInfoCardEntity(
    val id: String,
    val validityInfo: ValidityInfo? = null,
    val passengers: List<Passenger>? = null,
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
    val relevantReductions: List<RelevantReduction>? = null,
    val isAnonymous: Boolean = false,
    val sortDate: LocalDateTime? = null,
    val reducedScope: List<Scope>? = null,
    val timetableWarning: TimetableWarning? = null,
    val multiplierInfo: MultiplierInfo? = null,
    val entrypoint: EntryPoint? = null,
    val lastHafasFetch: LocalDateTime? = null,
    val cardItems: List<CardItem>? = null,
    val validatedWithDevice: Boolean? = null
) : Serializable {

    /**
     * A null state compares unequal to CANCELLED, so a card with no stored order state counts as
     * not cancelled. For example, state = null yields false.
     */
    val isCancelled: Boolean
        get() = state == OrderState.CANCELLED

    // validatedMethod is only consulted when no device validation state is stored
    fun toDisplayModel(validatedMethod: () -> Boolean): TicketInfoCardDisplayModel =
        TicketInfoCardDisplayModel(
            id = id,
            validityInfo = validityInfo,
            passengers = passengers.orEmpty(),
            connection = connection,
            state = state,
            acquisitionInfo = acquisitionInfo,
            orderItemType = orderItemType,
            datetimeValidFrom = datetimeValidFrom,
            datetimeValidTo = datetimeValidTo,
            validTo = validTo,
            deviceId = deviceId,
            route = route,
            productDescriptions = productDescriptions.orEmpty(),
            isInsured = isInsured,
            isPastJourney = isPastJourney ?: false,
            relevantReductions = relevantReductions.orEmpty(),
            isAnonymous = isAnonymous,
            reducedScope = reducedScope.orEmpty(),
            timetableWarning = timetableWarning,
            multiplierInfo = multiplierInfo,
            entrypoint = entrypoint,
            cardItems = cardItems.orEmpty(),
            0L,
            validatedWithDevice = validatedWithDevice ?: validatedMethod.invoke()
        )
}
