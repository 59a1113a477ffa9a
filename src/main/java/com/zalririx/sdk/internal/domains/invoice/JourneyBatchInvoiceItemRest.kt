/*
 * Carries the money amount of one journey batch invoice item, decoded by kotlinx.serialization and
 * read through JourneyBatchInvoiceItem.
 */
package com.zalririx.sdk.internal.domains.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem

/**
 * "journeyBatch" is the polymorphic type tag that picks this class when items are decoded.
 */
@Serializable
@SerialName("journeyBatch")
internal data class JourneyBatchInvoiceItemRest(val amount: Money) : JourneyBatchInvoiceItem {
    override fun amount(): Money = amount
}
