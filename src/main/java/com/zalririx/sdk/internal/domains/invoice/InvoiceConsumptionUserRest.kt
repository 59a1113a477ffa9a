/*
 * The JSON form of the traveller an invoice line belongs to. All three fields are required when
 * decoding, and each accessor returns its field unchanged.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.invoice.InvoiceConsumptionUser
import kotlinx.serialization.Serializable

/** The traveller an invoice line was consumed by. */
@Serializable
internal data class InvoiceConsumptionUserRest(
    val userId: String,
    val firstName: String,
    val lastName: String,
) : InvoiceConsumptionUser {
    override fun userId(): String = userId

    override fun firstName(): String = firstName

    override fun lastName(): String = lastName
}
