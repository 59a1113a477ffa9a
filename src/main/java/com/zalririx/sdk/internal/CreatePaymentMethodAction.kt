package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import retrofit2.Response

// Creates a payment method from the held draft for the given payment profile.
internal class CreatePaymentMethodAction(
        private val repository: PaymentRemoteRepository,
        private val paymentProfileId: PaymentProfileId,
        private val draft: PaymentMethodDraft
) {
    /**
     * Passes the profile's raw value rather than the wrapper. The result comes back untyped as
     * Any?.
     */
    suspend operator fun invoke(): Response<PaymentMethod> = repository.api.createPaymentMethod(paymentProfileId.value(), draft)
}
