/*
 * Models one ticket info card as Gson reads it, nesting route, acquisition, multiplier, product
 * and validity data. Only id is non-null and isInsured is a plain Boolean; every other field may
 * be absent. toTicketInfoCardEntity turns the model into a TicketInfoCardEntity. Two of the
 * entity's values, isPastJourney and validatedWithDevice, do not come from this model and must be
 * supplied by the caller.
 */
package at.talrerix.ts.data.models.apiModels.infocard

import at.talrerix.ts.data.local.entities.RelevantReduction
import at.talrerix.ts.data.local.entities.TicketInfoCardEntity
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.infocards.CardItem
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.ValidityInfo

import java.io.Serializable
import java.time.LocalDateTime

import com.google.gson.annotations.SerializedName

/**
 * Implements java.io.Serializable, so serializing an instance throws NotSerializableException if
 * any non-null nested value is not itself serializable at runtime. The insured key needs
 * SerializedName because the property is named isInsured.
 */
data class TicketInfoCardApiModel(
    val id: String,
    val validityInfo: ValidityInfo?,
    val passengers: List<Passenger>?,
    val connection: Connection?,
    val state: OrderState?,
    val acquisitionInfo: AcquisitionInfo?,
    val orderItemType: OrderItemType?,
    val datetimeValidFrom: LocalDateTime?,
    val datetimeValidTo: LocalDateTime?,
    val validTo: LocalDateTime?,
    val deviceId: String?,

    /*
        Contains only the departure and destination station
     */
    val route: Route?,

    val productDescriptions: List<ProductDescription>?,
    @field:SerializedName("insured")
    val isInsured: Boolean,
    val relevantReductions: List<RelevantReduction>?,

    //Used to sort the cards
    val sortDate: LocalDateTime?,

    val timetableWarning: TimetableWarning?,

    @field:SerializedName("multiplierInfo")
    val multiplierInfo: MultiplierInfo?,
    @field:SerializedName("entrypoint")
    val entrypoint: EntryPoint?,
    val cardItems: List<CardItem>?
) : Serializable {
    /**
     * Passes every field across one to one by name and adds the two caller-supplied flags. A field
     * added to this class reaches the entity only if it is also passed here.
     */
    fun toTicketInfoCardEntity(
        isPastJourney: Boolean,
        validatedWithDevice: Boolean
    ) =
        TicketInfoCardEntity(
            id = this.id,
            validityInfo = this.validityInfo,
            passengers = this.passengers,
            connection = this.connection,
            state = this.state,
            acquisitionInfo = this.acquisitionInfo,
            orderItemType = this.orderItemType,
            datetimeValidFrom = this.datetimeValidFrom,
            datetimeValidTo = this.datetimeValidTo,
            validTo = this.validTo,
            deviceId = this.deviceId,
            route = this.route,
            productDescriptions = this.productDescriptions,
            isInsured = this.isInsured,
            isPastJourney = isPastJourney,
            relevantReductions = this.relevantReductions,
            sortDate = this.sortDate,
            timetableWarning = this.timetableWarning,
            multiplierInfo = this.multiplierInfo,
            entrypoint = this.entrypoint,
            cardItems = this.cardItems,
            validatedWithDevice = validatedWithDevice
        )
}
