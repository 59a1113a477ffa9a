/*
 * Suspend block that lists communities through CommunityApi, passing the page's items and after
 * values, or null for both when no page is given.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import retrofit2.Response

internal class LoadNextPageBlock(
    private val service: CommunityApi,
    private val page: Page?,
) : suspend () -> Response<List<Community>> {
    override suspend fun invoke() = service.listCommunities(
        page?.items(),
        page?.after(),
    )
}
