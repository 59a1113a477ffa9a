/*
 * Serves transactions and journeys by calling the HTTP adapters and turning each internal error
 * response into the public error type of that call. All four methods map error kinds the same way:
 * not found, auth, server and network kinds become their public counterparts, and any other kind
 * becomes an unknown error wrapping the converted public exception. Journey lists are also
 * filtered by the query options after the page arrives.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError
import com.zalririx.sdk.api.error.GetJourneyV3sError
import com.zalririx.sdk.api.error.GetTransactionByIdError
import com.zalririx.sdk.api.error.GetTransactionsError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

import java.io.IOException

internal class HistoricalDataProviderImpl2(
    private val transactionHttpAdapter: TransactionHttpAdapter,
    private val journeyHttpAdapter: JourneyHttpAdapter,
    private val journeyQueryOptionsApplier: JourneyQueryOptionsApplier
) : PreviewHistoricalDataProvider {
    /**
     * The adapter's error response is turned by the lambda below into a GetTransactionByIdError
     * chosen by its kind.
     */
    override suspend fun getTransactionById(transactionId: String): ApiResult<Transaction, GetTransactionByIdError> =
        transactionHttpAdapter.getTransaction(
            transactionId
        ).errorAsInternal { errorResponse ->
        when (errorResponse.kind) {
            ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
            ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
            ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
            // NetworkError needs an IOException, so if the response has no throwable or one of
            // another type, a new IOException is created in its place.
            ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(errorResponse.throwable as? IOException ?: IOException(""))
            else -> UnknownError(errorResponse.toPublicException())
        }
    }

    /**
     * The page is passed to the adapter as given, with no checking here.
     */
    override suspend fun getTransactions(page: Page): ApiResult<PagedContainer<Transaction>, GetTransactionsError> =
        transactionHttpAdapter.getTransactions(
            page
        ).errorAsInternal { errorResponse ->
        when (errorResponse.kind) {
            ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
            ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
            ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
            ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(errorResponse.throwable as? IOException ?: IOException(""))
            else -> UnknownError(errorResponse.toPublicException())
        }
    }

    /**
     * Looks up one journey by id and maps failures with the same kind-to-error table as the
     * transaction calls.
     */
    override suspend fun getJourneyV3ById(journeyId: String): ApiResult<JourneyV3, GetJourneyV3ByIdError> =
        journeyHttpAdapter.getJourneyV3(
            journeyId
        ).errorAsInternal { errorResponse ->
        when (errorResponse.kind) {
            ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
            ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
            ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
            ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(errorResponse.throwable as? IOException ?: IOException(""))
            else -> UnknownError(errorResponse.toPublicException())
        }
    }

    /**
     * The query options are never sent to the adapter; only the page is, and the options are then
     * applied locally to the items it returns.
     */
    override suspend fun getJourneyV3s(
        page: Page,
        queryOptions: HistoricalDataProvider.JourneyQueryOptions
    ): ApiResult<PagedContainer<JourneyV3>, GetJourneyV3sError> =
        journeyHttpAdapter.getJourneyV3s(
            page
        ).mapAsInternal {
            // Only the items of the page are filtered, the rest of the container stays as received
            it.copy(items = journeyQueryOptionsApplier.applyOptions(it.items, queryOptions))
        }.errorAsInternal { errorResponse ->
        when (errorResponse.kind) {
            ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
            ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
            ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
            // Same fallback as the other calls: a missing or non-IO throwable is replaced by a new
            // IOException.
            ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(errorResponse.throwable as? IOException ?: IOException(""))
            else -> UnknownError(errorResponse.toPublicException())
        }
    }


}
