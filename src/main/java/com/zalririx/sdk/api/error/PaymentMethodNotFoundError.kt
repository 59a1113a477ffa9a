package com.zalririx.sdk.api.error

/** The payment method is unknown. */
data object PaymentMethodNotFoundError : OrderPaymentMethodError
