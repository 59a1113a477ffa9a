/*
 * Creates a payment method from the draft under the given profile through the preview payments
 * service, then converts the response with toLibraryResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

internal class PaymentMethodCreator(
    private val userPayments: UserPaymentsImpl,
    private val profileId: PaymentProfileId,
    private val draft: PaymentMethodDraft,
) {
    suspend fun invokeSuspend() = userPayments.previewPayments.createPaymentMethod(
    profileId,
    draft,
).toLibraryResult()
}
