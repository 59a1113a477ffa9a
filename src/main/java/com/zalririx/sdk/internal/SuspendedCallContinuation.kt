package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/** Fetches one community's extent through the community client. */
internal class SuspendedCallContinuation(
    private val owner: CommunityApiClient,
    private val id: CommunityId,
) {
    suspend fun run() = owner.fetchCommunity(id)
}
