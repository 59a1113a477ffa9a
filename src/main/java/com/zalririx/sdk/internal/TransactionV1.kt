/*
 * The transaction record that kotlinx.serialization decodes, exposed through the Transaction
 * interface. Its properties are private, so readers use the accessor functions. status and
 * billingAccount are contextual, so the Json instance needs serializers registered for them, and
 * the three instants use InstantSerializer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/** A transaction as the transactions API (v2) sends it. */
@Serializable
internal data class TransactionV1(
    private val id: String,
    private val amount: Int,
    private val currency: String,
    @Contextual private val status: Transaction.Status,
    private val type: Transaction.Type,
    private val date: String,
    private val userId: String,
    @Contextual private val billingAccount: BillingAccount? = null,
    @Serializable(with = InstantSerializer::class) private val openedAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) private val settledAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) private val createdAt: Instant,
    private val externalId: String,
    private val community: String? = null,
) : Transaction {
    /**
     * Each accessor returns its property unchanged.
     */
    override fun id() = id
    override fun amount() = amount
    override fun currency() = currency
    override fun status() = status
    override fun type() = type
    override fun date() = date
    override fun userId() = userId
    /**
     * billingAccount, openedAt, settledAt and community are null when the JSON omits them;
     * createdAt and externalId have no default, so decoding fails without them.
     */
    override fun billingAccount() = billingAccount
    override fun openedAt() = openedAt
    override fun settledAt() = settledAt
    override fun createdAt() = createdAt
    override fun externalId() = externalId
    override fun community() = community
}
