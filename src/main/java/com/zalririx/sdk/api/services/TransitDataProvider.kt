/*
 * Reads regions, communities and tariffs. The community and tariff calls report through
 * dispatchers that carry the failures of an authed call. The single-item calls and the community
 * list also have onNotFound. Region configs come from suspend functions instead, which return
 * ApiResult or Result.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.error.GetAllRegionsConfigsError
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/** Regions, communities and tariffs. */
interface TransitDataProvider : PreviewTransitDataProvider {
    fun getAllCommunities(dispatcher: GetCommunitiesDispatcher)

    fun getCommunity(communityId: CommunityId, dispatcher: GetCommunityDispatcher)

    /**
     * Shares GetTariffsDispatcher with getTariffs, so it yields a PagedContainer<Tariff> and has
     * no onNotFound.
     */
    fun getCommunityTariffs(communityId: CommunityId, page: Page, dispatcher: GetTariffsDispatcher)

    fun getTariff(tariffId: TariffId, dispatcher: GetTariffDispatcher)

    fun getTariffs(page: Page, dispatcher: GetTariffsDispatcher)

    suspend fun getAllRegionsConfigs(): ApiResult<List<RegionConfig>, GetAllRegionsConfigsError>

    /**
     * Returns a Kotlin Result, not ApiResult, so a failure arrives as a Throwable with no typed
     * error.
     */
    suspend fun getRegionConfig(regionId: String?): Result<RegionConfig>

    interface GetCommunitiesDispatcher : DispatcherWithAuthedApiCall<List<Community>>, Dispatcher.NotFound

    interface GetCommunityDispatcher : DispatcherWithAuthedApiCall<Community>, Dispatcher.NotFound

    interface GetTariffsDispatcher : DispatcherWithAuthedApiCall<PagedContainer<Tariff>>

    interface GetTariffDispatcher : DispatcherWithAuthedApiCall<Tariff>, Dispatcher.NotFound
}
