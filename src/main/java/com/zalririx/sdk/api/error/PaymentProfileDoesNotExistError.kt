package com.zalririx.sdk.api.error

/** The payment profile is unknown. */
data object PaymentProfileDoesNotExistError : OrderPaymentMethodError
