/*
 * Ignores its nested Result argument and runs fetchTracker on the owning JourneyHttpClient again
 * with a null argument.
 */
package com.zalririx.sdk.internal

internal class PaymentProfileContinuation(private val owner: JourneyHttpClient) :
    suspend (Result<Result<Tracker>>) -> ApiResult1<Tracker> {
    override suspend fun invoke(p1: Result<Result<Tracker>>): ApiResult1<Tracker> {
      return owner.fetchTracker(null)
    }

}
