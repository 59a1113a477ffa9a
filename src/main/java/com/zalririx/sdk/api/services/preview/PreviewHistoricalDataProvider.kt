package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError
import com.zalririx.sdk.api.error.GetJourneyV3sError
import com.zalririx.sdk.api.error.GetTransactionByIdError
import com.zalririx.sdk.api.error.GetTransactionsError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider

/**
 * Provides preview access to read historical Journeys
 * and historical Transactions.
 */
interface PreviewHistoricalDataProvider {

    /**
     * Provides access to all Journeys of the user.
     *
     */
    suspend fun getJourneyV3s(
        page: Page,
        queryOptions: HistoricalDataProvider.JourneyQueryOptions = HistoricalDataProvider.JourneyQueryOptions.default,
    ): ApiResult<PagedContainer<JourneyV3>, GetJourneyV3sError>

    /**
     * Provides access to a specific Journey, by its ID.
     */
    suspend fun getJourneyV3ById(
        journeyId: String,
    ): ApiResult<JourneyV3, GetJourneyV3ByIdError>

    /**
     * Provides access to all Transactions of the user.
     *
     */
    suspend fun getTransactions(page: Page): ApiResult<PagedContainer<Transaction>, GetTransactionsError>

    /**
     * Provides access to a specific Transaction, by its ID.
     *
     */

    suspend fun getTransactionById(transactionId: String): ApiResult<Transaction, GetTransactionByIdError>
}
