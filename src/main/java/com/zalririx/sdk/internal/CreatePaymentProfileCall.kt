package com.zalririx.sdk.internal

internal class CreatePaymentProfileCall(
    private val service: UserPaymentsImpl
) {
    /**
     * Converts the preview payments outcome into the library's public result type.
     */
    suspend operator fun invoke(): CreatePaymentProfileResult<ErrorResponse> {
        return service.previewPayments.createPaymentProfile().toLibraryResult()
    }
}
