/*
 * Wraps the payment API created from the authorized Retrofit instance and exposes a deletion call
 * that reports its outcome as an Either.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import retrofit2.Retrofit

class PaymentRemoteRepository(
    authorized: Retrofit
) : HttpAdapter {

    val api: PaymentApi = authorized.create(
        PaymentApi::class.java
    )

    /**
     * A successful deletion maps to Right(Unit), dropping any body, while a Left from the request
     * is returned unchanged.
     */
    suspend fun deletePaymentMethod(profileId: PaymentProfileId, paymentMethodId: PaymentMethodId) =
        when (val deletionResult = HttpRequest.executeNullable { api.deletePaymentMethod(profileId.value(), paymentMethodId.value()) }) {
            is arrow.core.Either.Right -> {
                deletionResult.value
                arrow.core.Either.Right(Unit)
            }
            is arrow.core.Either.Left -> {
                deletionResult
            }
        }

}
