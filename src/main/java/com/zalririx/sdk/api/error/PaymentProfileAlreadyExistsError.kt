package com.zalririx.sdk.api.error

/** The user already has a payment profile. */
data object PaymentProfileAlreadyExistsError : CreatePaymentProfileError
