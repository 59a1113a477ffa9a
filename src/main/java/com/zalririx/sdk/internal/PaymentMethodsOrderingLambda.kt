/*
 * Sends one payment profile's payment-method ordering to the server and returns whatever
 * updatePaymentProcessingConfig returns.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodsOrderingRest

internal class PaymentMethodsOrderingLambda(
    private val repository: HttpAdapterImpl,
    private val profileId: PaymentProfileId,
    private val ordering: PaymentMethodsOrdering
) {
    /**
     * Ids are unwrapped with value() and keep their list order, because map preserves the order of
     * ordering.ordering.
     */
    suspend operator fun invoke() =
        repository.api.updatePaymentProcessingConfig(
            paymentProfileId = profileId.value(),
            paymentMethodsOrdering = PaymentMethodsOrderingRest(ordering.ordering.map { PaymentMethodIdRest(it.value()) })
        )
}
