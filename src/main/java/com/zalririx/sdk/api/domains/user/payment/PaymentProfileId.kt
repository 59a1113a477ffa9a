/*
 * Wraps a payment profile identifier string; create accepts any value, blank included, and returns
 * a PaymentProfileIdRest.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.PaymentProfileIdRest

interface PaymentProfileId {
    fun value(): String

    companion object {
        /**
         * No constraints on [value]
         */
        @JvmStatic
        fun create(value: String): PaymentProfileId {
            return PaymentProfileIdRest(value)
        }
    }
}
