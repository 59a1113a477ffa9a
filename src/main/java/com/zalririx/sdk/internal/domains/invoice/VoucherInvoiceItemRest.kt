/*
 * Serializable voucher line of an invoice: an amount plus optional voucher and campaign
 * identifiers, all exposed unchanged through VoucherInvoiceItem.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.VoucherInvoiceItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("voucher")
internal data class VoucherInvoiceItemRest(
    val amount: Money,
    val voucherId: String?,
    val campaignId: String?,
    val campaignName: String?,
) : VoucherInvoiceItem {
    override fun amount(): Money = amount

    override fun voucherId(): String? = voucherId

    override fun campaignId(): String? = campaignId

    override fun campaignName(): String? = campaignName
}
