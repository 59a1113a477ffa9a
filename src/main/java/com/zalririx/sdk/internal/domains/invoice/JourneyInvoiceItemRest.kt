/*
 * Decodes a journey invoice line from JSON and exposes it through the public JourneyInvoiceItem
 * interface. The line holds start and end stations, ticket options and an optional consumer, and
 * each getter returns its decoded field unchanged.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceConsumptionUser
import com.zalririx.sdk.api.domains.invoice.JourneyInvoiceItem
import com.zalririx.sdk.api.domains.invoice.TemporalStation
import com.zalririx.sdk.api.domains.user.TicketSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "journey" is the discriminator value that selects this class during polymorphic decoding, next
 * to "journeyCorrection" for corrections.
 */
@SerialName("journey")
@Serializable
internal data class JourneyInvoiceItemRest(
    @SerialName("amount") val amount: Money,
    @SerialName("journeyId") val journeyId: String?,
    @SerialName("journeyPrice") val journeyPrice: Money?,
    @SerialName("start") val start: TemporalStationRest,
    @SerialName("end") val end: TemporalStationRest,
    @SerialName("ticketOptions") val ticketOptions: TicketSettings,
    @SerialName("consumptionUser") val consumptionUser: InvoiceConsumptionUserRest?,
) : JourneyInvoiceItem {
    override fun amount(): Money = amount

    override fun journeyId(): String? = journeyId

    override fun journeyPrice(): Money? = journeyPrice

    /**
     * Stations are decoded as TemporalStationRest but returned under the API type TemporalStation.
     */
    override fun start(): TemporalStation = start

    override fun end(): TemporalStation = end

    override fun ticketOptions(): TicketSettings = ticketOptions

    override fun consumptionUser(): InvoiceConsumptionUser? = consumptionUser
}
