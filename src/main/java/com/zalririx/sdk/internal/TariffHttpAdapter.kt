/*
 * Reads tariffs from the backend. TariffHttpApi builds a Retrofit TariffApi from the authorized
 * client and passes each call to HttpRequest, which turns it into an ApiResult. The two list reads
 * use executePaged and return a PagedContainer, while the single read uses execute.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import retrofit2.Retrofit

/** Reads the tariffs, all of them or a community's, from the backend. */
interface TariffHttpAdapter {
    /**
     * Reads one page of all tariffs.
     */
    suspend fun getTariffs(page: Page): ApiResult<PagedContainer<Tariff>>

    /**
     * Works like getTariffs, but only for the given community.
     */
    suspend fun getCommunityTariffs(id: CommunityId, page: Page): ApiResult<PagedContainer<Tariff>>

    suspend fun getTariff(id: TariffId): ApiResult<Tariff>
}

class TariffHttpApi(authorized: Retrofit) : TariffHttpAdapter {
    /**
     * The Retrofit service is built once, when the adapter is constructed.
     */
    private val api: TariffApi = authorized.create(TariffApi::class.java)

    /**
     * The page's items() and after() values go to the API as its first two arguments.
     */
    override suspend fun getTariffs(page: Page): ApiResult<PagedContainer<Tariff>> =
        HttpRequest.executePaged { api.getTariffs(page.items(), page.after()) }

    /**
     * The community's value() is passed after the two paging arguments.
     */
    override suspend fun getCommunityTariffs(id: CommunityId, page: Page): ApiResult<PagedContainer<Tariff>> =
        HttpRequest.executePaged { api.getTariffsForCommunity(page.items(), page.after(), id.value()) }

    /**
     * This read is unpaged, so execute wraps the single tariff in an ApiResult.
     */
    override suspend fun getTariff(id: TariffId): ApiResult<Tariff> =
        HttpRequest.execute { api.getTariff(id.value()) }
}
