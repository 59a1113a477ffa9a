/*
 * Decodes a journey-correction invoice line from JSON and exposes it through the public
 * JourneyCorrectionInvoiceItem interface, each getter returning its decoded field unchanged.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceConsumptionUser
import com.zalririx.sdk.api.domains.invoice.JourneyCorrectionInvoiceItem
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class-level serial name is the type discriminator value kotlinx.serialization uses when the
 * item is encoded or decoded polymorphically.
 */
@SerialName("journeyCorrection")
@Serializable
internal data class JourneyCorrectionInvoiceItemRest(
    @SerialName("journeyId") val journeyId: String?,
    @SerialName("amount") val amount: Money,
    @SerialName("correctedAt") @Contextual val correctedAt: Instant,
    @SerialName("consumptionUser") val consumptionUser: InvoiceConsumptionUserRest?,
) : JourneyCorrectionInvoiceItem {
    override fun journeyId(): String? = journeyId

    override fun amount(): Money = amount

    override fun correctedAt(): Instant = correctedAt

    override fun consumptionUser(): InvoiceConsumptionUser? = consumptionUser
}
