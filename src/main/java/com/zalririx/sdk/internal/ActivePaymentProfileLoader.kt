/*
 * Loads the active payment profile from the preview payments and converts it with toLibraryResult.
 */
package com.zalririx.sdk.internal

internal class ActivePaymentProfileLoader(private val userPayments: UserPaymentsImpl) {

    suspend fun load() = userPayments.previewPayments.getActivePaymentProfile().toLibraryResult()
}
