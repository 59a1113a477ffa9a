package com.zalririx.sdk.api.error

/** The payment provider rejected the method. */
data object PaymentMethodRejectedError : CreatePaymentMethodError
