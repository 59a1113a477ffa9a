/*
 * Exposes callback-style lookups of communities and tariffs by running the preview provider's
 * calls through the runner's fetchAndDispatch, and routes each typed error to a matching
 * dispatcher callback in the companion handlers. Region configs come straight from the HTTP
 * adapter instead. getAllRegionsConfigs maps the adapter's Either and error kind onto the public
 * error types and converts the result to an ApiResult. getRegionConfig runs on the I/O dispatcher
 * and returns a Kotlin Result. Every PreviewTransitDataProvider member not overridden here is
 * forwarded by class delegation.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.GetAllRegionsConfigsError
import com.zalririx.sdk.api.error.GetCommunitiesError
import com.zalririx.sdk.api.error.GetCommunityError
import com.zalririx.sdk.api.error.GetTariffError
import com.zalririx.sdk.api.error.GetTariffsError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.TransitDataProvider.*
import com.zalririx.sdk.api.services.preview.PreviewTransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * [TransitDataProvider] serving communities and tariffs through a [PreviewTransitDataProvider]
 * and region configs through a [RegionConfigHttpAdapter].
 */
class RegionTransitDataProvider(
    private val regionConfigHttpAdapter: RegionConfigHttpAdapter,
    private val previewTransitDataProvider: PreviewTransitDataProvider,
    private val bridge: AsyncDataRunner,
) : TransitDataProvider,
    PreviewTransitDataProvider by previewTransitDataProvider {

    /**
     * Each dispatcher-based method follows this shape. The fetch lambda calls the overload without
     * a dispatcher, which resolves to the delegated preview method, and failures go to the
     * matching handler below.
     */
    override fun getAllCommunities(dispatcher: GetCommunitiesDispatcher) {
        bridge.fetchAndDispatch(
            dispatcher,
            {
                getAllCommunities() // Delegates to the preview provider
            },
            { handleCommunitiesError(dispatcher, it) },
        )
    }

    /**
     * On the error path, handleCommunityError routes NotFound to dispatcher.onNotFound.
     */
    override fun getCommunity(communityId: CommunityId, dispatcher: GetCommunityDispatcher) {
        bridge.fetchAndDispatch(
            dispatcher,
            {
                getCommunity(communityId) // Delegates to the preview provider
            },
            { handleCommunityError(dispatcher, it) },
        )
    }

    /**
     * Errors here go to handleCommunityTariffsError, which dispatches only CommonErrors.
     */
    override fun getCommunityTariffs(
        communityId: CommunityId,
        page: Page,
        dispatcher: GetTariffsDispatcher,
    ) {
        bridge.fetchAndDispatch(
            dispatcher,
            {
                getCommunityTariffs(communityId, page) // Delegates to the preview provider
            },
            { handleCommunityTariffsError(dispatcher, it) },
        )
    }

    /**
     * A missing tariff reaches dispatcher.onNotFound through handleTariffError.
     */
    override fun getTariff(tariffId: TariffId, dispatcher: GetTariffDispatcher) {
        bridge.fetchAndDispatch(
            dispatcher,
            {
                getTariff(tariffId) // Delegates to the preview provider
            },
            { handleTariffError(dispatcher, it) },
        )
    }

    /**
     * Unlike getTariff, this has no not-found route; only CommonErrors are dispatched.
     */
    override fun getTariffs(page: Page, dispatcher: GetTariffsDispatcher) {
        bridge.fetchAndDispatch(
            dispatcher,
            {
                getTariffs(page) // Delegates to the preview provider
            },
            { handleTariffsError(dispatcher, it) },
        )
    }

    override suspend fun getAllRegionsConfigs(): com.zalririx.sdk.api.services.ApiResult<List<RegionConfig>, GetAllRegionsConfigsError> =
        when (val result = regionConfigHttpAdapter.getRegionConfigs()) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(result.value)

            is arrow.core.Either.Left -> {
                val e = result.value
                // Maps the adapter's error kind to a public error. For example, AUTH_ERROR becomes
                // AuthError, and any kind not listed becomes UnknownError wrapping
                // e.toPublicException().
                val error = when (e.kind) {
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                    ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                    ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                    // Reuses the attached throwable when it is an IOException, such as a socket
                    // timeout. Otherwise a new IOException is created, so NetworkError always gets
                    // one.
                    ErrorResponseInternal.Kind.NETWORK_ERROR ->
                        NetworkError(e.throwable as? IOException ?: IOException(""))

                    else -> UnknownError(e.toPublicException())
                }.let { it as? GetAllRegionsConfigsError ?: UnknownError(e.toPublicException()) }
                // Reached after the cast above, which turns any mapped error that is not a
                // GetAllRegionsConfigsError into UnknownError.
                arrow.core.Either.Left(error)
            }
        }.toApiResult()

    /**
     * Runs on the runner's I/O dispatcher. A null regionId fails with IllegalArgumentException
     * before any request is made.
     */
    override suspend fun getRegionConfig(regionId: String?): Result<RegionConfig> =
        withContext(bridge.dispatcherProvider.io) {
            // Without a region id there is nothing to ask for.
            if (regionId == null) return@withContext Result.failure(IllegalArgumentException("No region id"))
            // Left errors become their public exception; Right values succeed unchanged.
            regionConfigHttpAdapter.getRegionConfig(regionId).fold({ Result.failure(it.toPublicException()) }, { Result.success(it) })
        }

    /**
     * The handlers take typed errors. CommonErrors go to the dispatcher's shared error callbacks
     * through dispatchToErrorDispatcher, and NotFound goes to onNotFound where the error type
     * allows it.
     */
    private companion object {

        private fun handleCommunitiesError(
            dispatcher: GetCommunitiesDispatcher,
            error: GetCommunitiesError,
        ) {
            when (error) {
                is CommonErrors -> error.dispatchToErrorDispatcher(dispatcher)
                NotFound -> dispatcher.onNotFound()
            }
        }

        private fun handleCommunityError(
            dispatcher: GetCommunityDispatcher,
            error: GetCommunityError,
        ) {
            when (error) {
                is CommonErrors -> error.dispatchToErrorDispatcher(dispatcher)
                NotFound -> dispatcher.onNotFound()
            }
        }

        private fun handleTariffsError(
            dispatcher: GetTariffsDispatcher,
            error: GetTariffsError,
        ) {
            // Same mapping as handleCommunityTariffsError: both accept GetTariffsError and
            // dispatch only CommonErrors.
            when (error) {
                is CommonErrors -> error.dispatchToErrorDispatcher(dispatcher)
            }
        }

        private fun handleCommunityTariffsError(
            dispatcher: GetTariffsDispatcher,
            error: GetTariffsError,
        ) {
            when (error) {
                is CommonErrors -> error.dispatchToErrorDispatcher(dispatcher)
            }
        }

        private fun handleTariffError(
            dispatcher: GetTariffDispatcher,
            error: GetTariffError,
        ) {
            when (error) {
                is CommonErrors -> error.dispatchToErrorDispatcher(dispatcher)
                NotFound -> dispatcher.onNotFound()
            }
        }
    }
}
