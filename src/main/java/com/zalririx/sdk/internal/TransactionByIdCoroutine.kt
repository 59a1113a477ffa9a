package com.zalririx.sdk.internal

internal suspend fun HistoricalDataProviderImpl.fetchTransactionById(transactionId: String): ApiResult2 {
        // Maps the preview provider's result into the library's ApiResult2 type.
        return previewDataProvider.getTransactionById(transactionId)
            .toLibraryResult()
}
