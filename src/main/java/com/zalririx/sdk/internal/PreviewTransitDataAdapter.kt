package com.zalririx.sdk.internal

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

/**
 * Every call forwards to an HTTP adapter, keeps the payload branch as is, and converts the
 * ErrorResponseInternal branch to a public error before toApiResult.
 */
class PreviewTransitDataAdapter(
    val tariffHttpAdapter: TariffHttpAdapter,
    val communityHttpAdapter: CommunityHttpAdapter
): PreviewTransitDataProvider {

    // Loads every page of communities into a single result.
    override suspend fun getAllCommunities() =
        when (val result = fetchAllPages(communityHttpAdapter::getCommunities)) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(result.c())
            is arrow.core.Either.Left -> arrow.core.Either.Left(result.c().toPublicError())
        }.toApiResult()

    /**
     * Single lookups use toPublicError without narrowing, so NotFound can reach the caller.
     */
    override suspend fun getCommunity(id: CommunityId) =
        when (val result = communityHttpAdapter.getCommunity(id)) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(result.c())
            is arrow.core.Either.Left -> arrow.core.Either.Left(result.c().toPublicError())
        }.toApiResult()

    /**
     * Tariff listings narrow their errors to GetTariffsError, unlike single lookups.
     */
    override suspend fun getCommunityTariffs(
        id: CommunityId,
        page: Page,
    ) =
        when (val result = tariffHttpAdapter.getCommunityTariffs(id, page)) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(result.c())
            is arrow.core.Either.Left -> arrow.core.Either.Left(result.c().toGetTariffsError())
        }.toApiResult()

    override suspend fun getTariff(id: TariffId) =
        when (val result = tariffHttpAdapter.getTariff(id)) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(result.c())
            is arrow.core.Either.Left -> arrow.core.Either.Left(result.c().toPublicError())
        }.toApiResult()

    override suspend fun getTariffs(page: Page) =
        when (val result = tariffHttpAdapter.getTariffs(page)) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(result.c())
            is arrow.core.Either.Left -> arrow.core.Either.Left(result.c().toGetTariffsError())
        }.toApiResult()

    /**
     * The result is Any because these public errors share no common type here. Unmapped kinds keep
     * their cause inside UnknownError.
     */
    private fun ErrorResponseInternal.toPublicError(): Any = when (kind) {
        ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
        ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
        ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
        // NetworkError needs an IOException. A missing or non-IO throwable is replaced by a new
        // one without a message, which drops the cause.
        ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(throwable as? IOException ?: IOException(""))
        else -> UnknownError(toPublicException())
    }

    // Errors that a tariff listing cannot report fall back to UnknownError.
    private fun ErrorResponseInternal.toGetTariffsError(): GetTariffsError =
        toPublicError() as? GetTariffsError ?: UnknownError(toPublicException())
}
