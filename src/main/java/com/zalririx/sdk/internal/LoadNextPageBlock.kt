package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

internal class LoadNextPageBlock(
    private val state: AuthorizedPaymentApiFactory,
    private val page: Page?,
) : suspend () -> ApiResult<Communities> {
    /**
     * With no page, both the size and the cursor are passed as null.
     */
    override suspend fun invoke() = state.service.listCommunities(
        page?.items(),
        page?.after(),
    )
}
