package com.zalririx.sdk.internal

internal class GetActivePaymentProfileRequest(private val holder: HttpAdapterImpl) : suspend () -> ApiResult {
  /**
   * Each invocation issues a new getActivePaymentProfile request.
   */
  override suspend operator fun invoke(): ApiResult = holder.api.getActivePaymentProfile()
}
