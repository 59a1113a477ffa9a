/*
 * Invoking it sends deletePaymentMethod through the holder's api with the raw values of the
 * captured profile and method ids, and returns the Retrofit Response with its body unparsed.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import okhttp3.ResponseBody
import retrofit2.Response

internal class PaymentMethodAssignmentLambda(
    private val holder: HttpAdapterImpl,
    private val paymentProfileId: PaymentProfileId,
    private val paymentMethodId: PaymentMethodId
) : suspend () -> Response<ResponseBody> {
    override suspend fun invoke(): Response<ResponseBody> =
        holder.api.deletePaymentMethod(paymentProfileId.value(), paymentMethodId.value())
}
