/*
 * Models invoices as read-only interfaces. An InvoiceTransaction carries its amount, dates,
 * status, type, billing account and a list of InvoiceItem. JourneyInvoiceItem,
 * JourneyBatchInvoiceItem and VoucherInvoiceItem extend InvoiceItem, so readers check the subtype
 * to get details beyond the amount.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.domains.user.payment.BillingAccount

/** One line of an invoice. */
interface InvoiceItem {
    fun amount(): Money
}

/**
 * The journey id and price may be null, while both stations and the ticket options are required.
 */
interface JourneyInvoiceItem : InvoiceItem {
    fun journeyId(): String?
    fun journeyPrice(): Money?
    fun start(): TemporalStation
    fun end(): TemporalStation
    fun ticketOptions(): TicketSettings
    fun consumptionUser(): InvoiceConsumptionUser?
}

interface JourneyBatchInvoiceItem : InvoiceItem

interface VoucherInvoiceItem : InvoiceItem {
    fun voucherId(): String?
    fun campaignId(): String?
    fun campaignName(): String?
}

/** A station with the time the journey passed it. */
interface TemporalStation {
    fun at(): Instant
    fun stationName(): String?
}

/** An invoice or credit bill with its items. */
interface InvoiceTransaction {
    fun id(): String
    fun externalId(): String
    fun userId(): String
    fun currency(): String
    fun amount(): Money
    fun community(): String
    fun createdAt(): Instant
    /**
     * The opened and settled times may be absent, while the creation time and the date are
     * non-null.
     */
    fun openedAt(): Instant?
    fun settledAt(): Instant?
    fun date(): ISO8601Date
    fun status(): Transaction.Status
    fun billingAccount(): BillingAccount
    fun type(): Transaction.Type
    fun items(): List<InvoiceItem>
}
