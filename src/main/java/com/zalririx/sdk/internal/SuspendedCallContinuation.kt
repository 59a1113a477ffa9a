package com.zalririx.sdk.internal

internal class SuspendedCallContinuation(
    private val owner: CommunityApiClient,
) {

    /**
     * Calls fetchCommunity with a null argument and returns its result.
     */
    suspend fun run() = owner.fetchCommunity(null)

}
