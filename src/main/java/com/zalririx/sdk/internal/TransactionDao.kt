/*
 * Retrofit endpoints for the current user's transactions: a page capped by items after an optional
 * cursor, or a single transaction by id, each wrapped in Response.
 */
package com.zalririx.sdk.internal

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TransactionDao {

    @GET("v2/users/me/transactions")
    suspend fun getTransactions(
        @Query("items") items: Int,
        @Query("after") after: String?,
    ): Response<List<TransactionV1>>

    @GET("v2/users/me/transactions/{transactionId}")
    suspend fun getTransactionById(
        @Path("transactionId") transactionId: String,
    ): Response<TransactionV1>
}
