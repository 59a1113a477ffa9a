package com.zalririx.sdk.internal.domains.invoice

import ca.SerialName
import ca.Serializable
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem

/**
 * "journeyBatch" is the tag that selects this type within an invoice's items.
 */
@Serializable
@SerialName("journeyBatch")
internal data class JourneyBatchInvoiceItemRest(val amount: Money) : JourneyBatchInvoiceItem {
    override fun amount(): Money = amount
}
