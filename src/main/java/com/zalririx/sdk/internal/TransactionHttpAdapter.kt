/*
 * Reads transactions. TransactionHttpClient builds a Retrofit TransactionDao from the authorized
 * client and passes each call to HttpRequest, which returns an ApiResult of TransactionV1.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import retrofit2.Retrofit

/** Reads the user's transactions (invoices and credit bills) from the backend. */
internal interface TransactionHttpAdapter {
    suspend fun getTransaction(transactionId: String): ApiResult<TransactionV1>

    suspend fun getTransactions(page: Page): ApiResult<PagedContainer<TransactionV1>>
}

internal class TransactionHttpClient(authorized: Retrofit) : TransactionHttpAdapter {
    private val api: TransactionDao = authorized.create(TransactionDao::class.java)

    /**
     * Looks up one transaction by its id through execute.
     */
    override suspend fun getTransaction(transactionId: String): ApiResult<TransactionV1> =
        HttpRequest.execute { api.getTransactionById(transactionId) }

    /**
     * Reads one page of transactions; the page's items() and after() values go to the API in that
     * order.
     */
    override suspend fun getTransactions(page: Page): ApiResult<PagedContainer<TransactionV1>> =
        HttpRequest.executePaged { api.getTransactions(page.items(), page.after()) }
}
