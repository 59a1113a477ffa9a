/*
 * Ignores its Result argument and runs createPaymentProfile on the owning PaymentMethodService
 * again, returning that call's result.
 */
package com.zalririx.sdk.internal

internal class CreatePaymentProfileContinuation(private val owner: PaymentMethodService): suspend (Result<PaymentProfileState>) -> PaymentServiceResult {
  override suspend fun invoke(p1: Result<PaymentProfileState>): PaymentServiceResult {
    return owner.createPaymentProfile()
  }
}
