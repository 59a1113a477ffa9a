package com.zalririx.sdk.api.error

/** The user is checked in. */
data object UserHasActiveTrackerError : DeletePaymentMethodError
