package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.GetCommunitiesError
import com.zalririx.sdk.api.error.GetCommunityError
import com.zalririx.sdk.api.error.GetTariffError
import com.zalririx.sdk.api.error.GetTariffsError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/**
 * Gives you access to tariff related data.
 */
interface PreviewTransitDataProvider {

    /**
     * Provides access to all communities that are relevant to this user.
     *
     */
    suspend fun getAllCommunities(): ApiResult<List<Community>, GetCommunitiesError>

    /**
     * Provide access to a community by its identifier.
     */
    suspend fun getCommunity(communityId: CommunityId): ApiResult<Community, GetCommunityError>

    /**
     * Provide access to all community's tariffs.
     *
     */
    suspend fun getCommunityTariffs(communityId: CommunityId, page: Page): ApiResult<PagedContainer<Tariff>, GetTariffsError>


    /**
     * Provides access to all tariffs the user has access to.
     *
     */
    suspend fun getTariffs(page: Page): ApiResult<PagedContainer<Tariff>, GetTariffsError>


    /**
     * Provides access to a specific tariff.
     */
    suspend fun getTariff(tariffId: TariffId): ApiResult<Tariff, GetTariffError>
}
