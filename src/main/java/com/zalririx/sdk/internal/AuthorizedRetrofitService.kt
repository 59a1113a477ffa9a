package com.zalririx.sdk.internal

import retrofit2.Retrofit

/** The transactions Retrofit API (declared as TransactionDao). */
internal typealias TransactionsApi = TransactionDao

internal class AuthorizedRetrofitService(
    authorized: Retrofit
) : Resolvable {
    /**
     * The proxy is created once per instance, so every TransactionsApi call uses the given
     * Retrofit's base URL and client.
     */
    val service: TransactionsApi = authorized.create(TransactionsApi::class.java)
}
