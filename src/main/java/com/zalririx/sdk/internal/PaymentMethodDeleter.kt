package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

class PaymentMethodDeleter internal constructor(private val context: UserPaymentsImpl, private val paymentProfileId: PaymentProfileId, private val paymentMethodId: PaymentMethodId) {
    /**
     * Both ids are fixed at construction, so each instance deletes exactly one method.
     */
    suspend operator fun invoke(): Result<Unit> {
        return toLibraryResult(
            context.previewPayments.deletePaymentMethod(paymentProfileId, paymentMethodId)
        )
    }
}
