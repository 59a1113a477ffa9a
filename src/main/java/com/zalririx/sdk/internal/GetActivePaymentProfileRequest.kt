/*
 * Suspend function object that performs the active payment profile request on the holder's api and
 * returns the raw Retrofit Response.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import retrofit2.Response

internal class GetActivePaymentProfileRequest(private val holder: HttpAdapterImpl) : suspend () -> Response<PaymentProfile?> {
  override suspend operator fun invoke(): Response<PaymentProfile?> = holder.api.getActivePaymentProfile()
}
