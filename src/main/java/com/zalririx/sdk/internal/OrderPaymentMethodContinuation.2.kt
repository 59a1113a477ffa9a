package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

/**
 * Orders the payment methods of a payment profile and maps the API result.
 */
internal class OrderPaymentMethodContinuation(
    private val userPayments: UserPaymentsImpl,
    private val paymentProfileId: PaymentProfileId,
    private val ordering: PaymentMethodsOrdering,
) : suspend () -> Result<Unit> {

    /**
     * orderPaymentMethod is called again on each invocation. Its response is converted into the
     * library's Result type.
     */
    override suspend operator fun invoke() = toLibraryResult(
        userPayments.previewPayments.orderPaymentMethod(paymentProfileId, ordering)
    )
}
