/*
 * Sets the active payment profile through the owner's preview payments and converts the outcome
 * into a library result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

internal object SetActivePaymentProfileLambda {
    suspend operator fun invoke(owner: UserPaymentsImpl, profileId: PaymentProfileId) =
        owner.previewPayments.setActivePaymentProfile(profileId).toLibraryResult()
}
