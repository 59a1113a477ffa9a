package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

/**
 * Wraps a single call to deletePaymentMethod with both IDs as raw values, as a parameterless
 * suspend function.
 */
internal class PaymentMethodAssignmentLambda(
    private val holder: HttpAdapterImpl,
    private val paymentProfileId: PaymentProfileId,
    private val paymentMethodId: PaymentMethodId
) : suspend () -> ApiResult {
    override suspend fun invoke(): ApiResult =
        holder.api.deletePaymentMethod(paymentProfileId.value(), paymentMethodId.value())
}
