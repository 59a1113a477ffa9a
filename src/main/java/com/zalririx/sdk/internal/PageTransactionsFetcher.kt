/*
 * Fetches one page of transactions from the owner's preview data provider and converts the
 * response into a library result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal class PageTransactionsFetcher(
    private val owner: HistoricalDataProviderImpl,
    private val page: Page,
) {
    suspend fun fetch() = owner.previewDataProvider.getTransactions(page).toLibraryResult()
}
