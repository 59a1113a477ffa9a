/*
 * Fetches a transaction by id from previewDataProvider and maps the result through toLibraryResult
 * into an Either with GetTransactionByIdError on the left.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.error.GetTransactionByIdError

internal suspend fun HistoricalDataProviderImpl.fetchTransactionById(transactionId: String): Either<GetTransactionByIdError, Transaction> {
        return previewDataProvider.getTransactionById(transactionId)
            .toLibraryResult()
}
