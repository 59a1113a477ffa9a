/*
 * Runs the owner's getTransactionById with a null id, suspending until it returns.
 */
package com.zalririx.sdk.internal

internal class TransactionByIdContinuation(private val owner: HistoricalDataProviderImpl2) {

    suspend fun run() = owner.getTransactionById(null)

}
