package com.zalririx.sdk.internal

/**
 * Suspending shortcut that fetches payment profiles from the repository's api.
 */
internal suspend fun PaymentRemoteRepository.getPaymentProfiles() = api.getPaymentProfiles()
