/*
 * Makes one tariff request for a community, using the page's items() as the limit and its after()
 * value as the page parameter.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

internal class PagedCommunityFetch(
    private val owner: CommunityApiHolder,
    private val page: Page,
    private val communityId: CommunityId
) {
    suspend operator fun invoke() = owner.service.getTariffsForCommunity(
        limit = page.items(),
        page = page.after(),
        communityId = communityId.value()
    )
}
