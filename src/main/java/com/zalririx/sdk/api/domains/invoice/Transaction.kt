/*
 * Describes a billing transaction through accessors. Its status and type come from the two nested
 * enums. The amount is an integer paired with a currency string. Only createdAt is a required
 * timestamp, while openedAt, settledAt, billingAccount and community may be null.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.payment.BillingAccount

interface Transaction {

    enum class Status {
        DRAFT,
        OPEN,
        SETTLED
    }

    enum class Type {
        INVOICE,
        CREDIT_BILL
    }

    fun id(): String

    fun amount(): Int

    fun currency(): String

    fun status(): Status

    fun type(): Type

    fun date(): String

    fun userId(): String

    fun billingAccount(): BillingAccount?

    fun openedAt(): Instant?

    fun settledAt(): Instant?

    fun createdAt(): Instant

    fun externalId(): String

    fun community(): String?
}
