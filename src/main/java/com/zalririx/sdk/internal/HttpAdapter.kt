package com.zalririx.sdk.internal

/** The payments backend adapter, as the payment services and their providers hold it. */
interface HttpAdapter

/** The adapter's implementation: the payments repository on the authorized Retrofit. */
typealias HttpAdapterImpl = PaymentRemoteRepository
