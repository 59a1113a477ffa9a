/*
 * Exposes an owner's payment methods; create wraps the list in OwnerInfoRest with no validation,
 * so an empty list is accepted.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.internal.domains.user.payment.OwnerInfoRest

interface OwnerInfo {
    fun paymentMethods(): List<PaymentMethod>

    companion object {
        @JvmStatic
        fun create(paymentMethods: List<PaymentMethod>): OwnerInfo {
            return OwnerInfoRest(paymentMethods)
        }
    }
}
