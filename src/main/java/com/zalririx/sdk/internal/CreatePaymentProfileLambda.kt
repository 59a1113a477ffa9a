/*
 * Holds a profile name and permission set, and when invoked creates the payment profile through
 * preview payments, converting the outcome to a library result.
 */
package com.zalririx.sdk.internal

internal class CreatePaymentProfileLambda(
        private val userFacade: UserPaymentsImpl,
        private val profileName: String,
        private val permissions: Set<String>
) {
    suspend operator fun invoke() = userFacade.previewPayments
            .createPaymentProfile(profileName, permissions)
            .toLibraryResult()
}
