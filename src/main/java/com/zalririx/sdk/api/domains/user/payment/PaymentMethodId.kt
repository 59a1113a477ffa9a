/*
 * Wraps a payment method identifier string; unlike the name types, create applies no blank check
 * and hands the value straight to PaymentMethodIdRest.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest

interface PaymentMethodId {
    fun value(): String

    companion object {
        /**
         * No constraints on [value]
         */
        @JvmStatic
        fun create(value: String): PaymentMethodId {
            return PaymentMethodIdRest(value)
        }
    }
}
