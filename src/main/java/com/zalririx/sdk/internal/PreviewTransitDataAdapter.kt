/*
 * Adapts the tariff and community HTTP adapters to the preview data provider. Each call forwards
 * to one adapter, turns an ErrorResponseInternal failure into the caller's public error family,
 * and wraps the resulting Either with toApiResult. Paged calls pass the caller's page through
 * unchanged, while getAllCommunities uses fetchAllPages to follow nextPage links until none
 * remains. Tariff listings map errors through toGetTariffsError rather than the generic cast, so
 * any error kind outside GetTariffsError becomes UnknownError.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.error.GetCommunitiesError
import com.zalririx.sdk.api.error.GetCommunityError
import com.zalririx.sdk.api.error.GetTariffError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.GetTariffsError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import java.io.IOException

class PreviewTransitDataAdapter(
    val tariffHttpAdapter: TariffHttpAdapter,
    val communityHttpAdapter: CommunityHttpAdapter
): PreviewTransitDataProvider {

    // Loads every page of communities into a single result.
    override suspend fun getAllCommunities(): ApiResult<List<Community>, GetCommunitiesError> =
        fetchAllPages(communityHttpAdapter::getCommunities).mapLeft { it.toPublicError<GetCommunitiesError>() }.toApiResult()

    override suspend fun getCommunity(communityId: CommunityId): ApiResult<Community, GetCommunityError> =
        communityHttpAdapter.getCommunity(communityId).mapLeft { it.toPublicError<GetCommunityError>() }.toApiResult()

    /**
     * Returns only the requested page of one community's tariffs; callers follow nextPage
     * themselves.
     */
    override suspend fun getCommunityTariffs(
        communityId: CommunityId,
        page: Page,
    ): ApiResult<PagedContainer<Tariff>, GetTariffsError> =
        tariffHttpAdapter.getCommunityTariffs(communityId, page).mapLeft { it.toGetTariffsError() }.toApiResult()

    override suspend fun getTariff(tariffId: TariffId): ApiResult<Tariff, GetTariffError> =
        tariffHttpAdapter.getTariff(tariffId).mapLeft { it.toPublicError<GetTariffError>() }.toApiResult()

    override suspend fun getTariffs(page: Page): ApiResult<PagedContainer<Tariff>, GetTariffsError> =
        tariffHttpAdapter.getTariffs(page).mapLeft { it.toGetTariffsError() }.toApiResult()

    /** The public error of a failed call; each call's error family holds the kinds it can meet. */
    @Suppress("UNCHECKED_CAST")
    private fun <E> ErrorResponseInternal.toPublicError(): E = (when (kind) {
        // Not-found, auth and server failures map to shared singleton errors, whatever the
        // caller's family.
        ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
        ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
        ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
        // NetworkError needs an IOException, so a throwable of any other type, or none at all, is
        // replaced by a fresh IOException.
        ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(throwable as? IOException ?: IOException(""))
        else -> UnknownError(toPublicException())
    }) as E

    // Errors that a tariff listing cannot report fall back to UnknownError.
    private fun ErrorResponseInternal.toGetTariffsError(): GetTariffsError =
        toPublicError<Any>() as? GetTariffsError ?: UnknownError(toPublicException())
}

/** Reads every page, starting from the first, and joins their items; the first failure ends it. */
internal suspend fun <T> fetchAllPages(
    fetch: suspend (Page?) -> Either<ErrorResponseInternal, PagedContainer<T>>,
): Either<ErrorResponseInternal, List<T>> {
    val items = mutableListOf<T>()
    // A null page asks the adapter for the first page.
    var page: Page? = null
    do {
        // The first Left is returned at once, and the items already gathered are dropped.
        val container = when (val result = fetch(page)) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        items += container.items
        // A null nextPage ends the loop; for example, pages of 3 and then 2 items, where the
        // second has no next page, take two fetches and give 5 items.
        page = container.nextPage
    } while (page != null)
    return Either.Right(items)
}
