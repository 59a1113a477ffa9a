/*
 * Serializable wrapper carrying an ordered list of payment method ids.
 */
package com.zalririx.sdk.internal.domains.user.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsOrderingRest(
    val ordering: List<PaymentMethodIdRest>,
)
