/*
 * Private suspending helper that fetches one transaction by its id through TransactionHttpClient.
 */
package com.zalririx.sdk.internal

private suspend fun TransactionHttpClient.lookupTransaction(transactionId: String) =
    getTransaction(transactionId)
