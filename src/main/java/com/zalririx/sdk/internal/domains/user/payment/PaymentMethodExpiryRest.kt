/*
 * Serializable expiry of a payment method as plain month and year integers, neither range-checked
 * here.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodExpiryRest(
    override val month: Int,
    override val year: Int,
) : PaymentMethodExpiry
