/*
 * Creates a payment profile by sending an empty field map through owner.api, and returns the raw
 * Retrofit response.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import retrofit2.Response

suspend fun configLoadContinuation(owner: HttpAdapterImpl): Response<PaymentProfile> {
        val requestBody = emptyMap<String, String>()
        return owner.api.createPaymentProfileFromFields(
            requestBody,
        )
}
