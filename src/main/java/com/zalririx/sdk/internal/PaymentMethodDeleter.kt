/*
 * When invoked, deletes one payment method from a payment profile through previewPayments. The
 * outcome becomes an Either whose left side is a DeletePaymentMethodError and whose right side is
 * Unit on success.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.error.DeletePaymentMethodError
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

class PaymentMethodDeleter internal constructor(private val context: UserPaymentsImpl, private val paymentProfileId: PaymentProfileId, private val paymentMethodId: PaymentMethodId) {
    suspend operator fun invoke(): Either<DeletePaymentMethodError, Unit> {
        return context.previewPayments.deletePaymentMethod(paymentProfileId, paymentMethodId)
            .toLibraryResult()
    }
}
