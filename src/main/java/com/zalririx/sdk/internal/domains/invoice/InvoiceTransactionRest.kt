/*
 * Holds one invoice transaction decoded by kotlinx.serialization and exposes it through the
 * InvoiceTransaction interface, with each override returning its matching constructor property
 * unchanged. The items and the three timestamps use the listed custom serializers, and the JSON
 * key transactionDate fills date. Status needs a contextual serializer for Transaction.Status
 * registered in the Json module in use.
 */
package com.zalririx.sdk.internal.domains.invoice

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.InvoiceTransaction
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.InvoiceItemListSerializer
import com.zalririx.sdk.internal.domains.user.payment.BillingAccountRest

/**
 * In polymorphic encoding the serial name "invoice" is the type tag that selects this class, so
 * changing it changes which payloads decode here.
 */
@Serializable
@SerialName("invoice")
internal data class InvoiceTransactionRest(
    @Serializable(with = InvoiceItemListSerializer::class)
    private val items: List<InvoiceItem>,
    private val id: String,
    private val externalId: String,
    private val userId: String,
    private val currency: String,
    private val amount: Money,
    private val community: String,
    @Serializable(with = InstantSerializer::class)
    private val createdAt: Instant,
    @Serializable(with = InstantSerializer::class)
    private val openedAt: Instant?,
    @Serializable(with = InstantSerializer::class)
    private val settledAt: Instant?,
    @SerialName("transactionDate")
    private val date: ISO8601Date,
    @Contextual
    private val status: Transaction.Status,
    private val billingAccount: BillingAccountRest
) : InvoiceTransaction {
    override fun items(): List<InvoiceItem> = items

    override fun id(): String = id

    override fun externalId(): String = externalId

    override fun userId(): String = userId

    override fun currency(): String = currency

    override fun amount(): Money = amount

    override fun community(): String = community

    override fun createdAt(): Instant = createdAt

    override fun openedAt(): Instant? = openedAt

    override fun settledAt(): Instant? = settledAt

    override fun date(): ISO8601Date = date

    override fun status(): Transaction.Status = status

    /**
     * The stored BillingAccountRest is returned as its BillingAccount interface, so callers never
     * see the REST type.
     */
    override fun billingAccount(): BillingAccount = billingAccount

    /**
     * The type is fixed rather than read from the payload, so every instance of this class reports
     * INVOICE.
     */
    override fun type(): Transaction.Type = Transaction.Type.INVOICE
}
