/*
 * Reads communities from the backend through Retrofit. CommunityHttpApi builds a CommunityApi from
 * the authorized Retrofit and wraps each call in HttpRequest, which yields an ApiResult: either
 * the error response or the body.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import retrofit2.Retrofit

/** Reads the communities (transit networks) from the backend. */
interface CommunityHttpAdapter {
    /** A null page starts at the first one. */
    suspend fun getCommunities(page: Page?): ApiResult<PagedContainer<Community>>

    suspend fun getCommunity(id: CommunityId): ApiResult<Community>
}

class CommunityHttpApi(authorized: Retrofit) : CommunityHttpAdapter {
    /**
     * Created once, when the CommunityHttpApi is constructed.
     */
    private val api: CommunityApi = authorized.create(CommunityApi::class.java)

    override suspend fun getCommunities(page: Page?): ApiResult<PagedContainer<Community>> =
        HttpRequest.executePaged { api.listCommunities(page?.items(), page?.after()) }

    /**
     * Sends the id's raw value(). Only the list call uses executePaged; it passes the page's items
     * and after, and both are null when no page is given.
     */
    override suspend fun getCommunity(id: CommunityId): ApiResult<Community> =
        HttpRequest.execute { api.getCommunity(id.value()) }
}
