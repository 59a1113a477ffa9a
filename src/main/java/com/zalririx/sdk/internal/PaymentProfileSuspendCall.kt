/*
 * Activates a payment profile by passing its raw id value to the repository's API.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId

internal suspend fun PaymentRemoteRepository.activatePaymentProfile(profileId: PaymentProfileId) = api.activatePaymentProfile(profileId.value())
