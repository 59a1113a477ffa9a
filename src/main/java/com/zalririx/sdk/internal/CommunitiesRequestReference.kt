package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer

/**
 * The reference to the community adapter's getCommunities (Page -> one page of communities), as
 * PagedResultCollector requests page after page through it.
 */
internal class CommunitiesRequestReference(
    private val receiver: CommunityHttpAdapter
) {
    suspend operator fun invoke(page: Page?): ApiResult<PagedContainer<Community>> = receiver.getCommunities(page)
}
