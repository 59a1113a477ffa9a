package com.zalririx.sdk.api.error

/** Unsettled transactions still use the method. */
data object UsedByUnsettledTransactionsError : DeletePaymentMethodError
