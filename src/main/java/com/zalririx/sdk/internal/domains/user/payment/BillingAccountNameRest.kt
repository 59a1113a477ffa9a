/*
 * Wraps a billing account name in an inline value class, which serializes as the bare string.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class BillingAccountNameRest(val value: String) : BillingAccountName {
    override fun value(): String = value
}
