/*
 * When invoked, fetches the payment profile through the repository's api.
 */
package com.zalririx.sdk.internal

class GetPaymentProfileContinuation(private val service: PaymentRemoteRepository) {
    suspend operator fun invoke() = service.api.getPaymentProfile()
}
