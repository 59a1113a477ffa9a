/*
 * Creates a payment profile through the service's preview payments API and converts the outcome
 * into an Either of error or PaymentProfile.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.error.CreatePaymentProfileError

internal class CreatePaymentProfileCall(
    private val service: UserPaymentsImpl
) {
    suspend operator fun invoke(): Either<CreatePaymentProfileError, PaymentProfile> {
        return service.previewPayments.createPaymentProfile().toLibraryResult()
    }
}
