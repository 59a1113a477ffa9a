/*
 * Wraps a payment method identifier in an inline value class, so it serializes as the bare string.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable @JvmInline
value class PaymentMethodIdRest(val value: String) : PaymentMethodId {

    override fun value() = value
}
