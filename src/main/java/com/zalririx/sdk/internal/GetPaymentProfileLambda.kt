/*
 * Fetches the payment profile from previewPayments and converts it with toLibraryResult.
 */
package com.zalririx.sdk.internal

class GetPaymentProfileLambda(private val owner: UserPaymentsImpl) {
    suspend fun invoke() =
        owner.previewPayments.getPaymentProfile()
            .toLibraryResult()
}
