/*
 * Wraps one payment-profile creation request as a callable suspend function. Invoking it sends the
 * user id and profile set through the repository's api and returns the raw Retrofit response.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.internal.adapters.https.model.PaymentProfilesCreationRest
import retrofit2.Response

internal class CreatePaymentProfilesBlock(
    private val state: PaymentRemoteRepository,
    private val userId: String,
    private val profiles: Set<String>,
) : suspend () -> Response<PaymentProfile> {
    override suspend fun invoke() =
        state.api.createPaymentProfile(PaymentProfilesCreationRest(userId, profiles))
}
