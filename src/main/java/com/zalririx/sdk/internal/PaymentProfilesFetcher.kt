/*
 * Fetches payment profiles from previewPayments and converts them with toLibraryResult.
 */
package com.zalririx.sdk.internal

class PaymentProfilesFetcher (private val userPayments: UserPaymentsImpl){

    suspend fun fetch() = userPayments.previewPayments.getPaymentProfiles().toLibraryResult()
}
