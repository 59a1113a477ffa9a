/*
 * Serves the public Info API by fetching metadata through InfoHttpAdapter and converting both
 * success and error into public types. The suspend getInfo does the mapping. The dispatcher-based
 * overload hands that call to AsyncDataRunner and sends any GetInfoError to the matching
 * dispatcher callback.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.GetInfoError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import java.io.IOException

internal class InfoServiceImpl(
    private val infoHttpAdapter: InfoHttpAdapter,
    private val bridge: AsyncDataRunner,
) : Info {
    override fun getInfo(dispatcher: Info.GetInfoDispatcher) {
        // fetch reuses the suspend overload below, and onError receives its typed error.
        bridge.fetchAndDispatch(
            dispatcher = dispatcher,
            fetch = { getInfo() },
            onError = { dispatchError(dispatcher, it) },
        )
    }

    override suspend fun getInfo(): ApiResult<com.zalririx.sdk.api.domains.Info, GetInfoError> {
        return infoHttpAdapter.getInfo().map { infoInternal ->
            com.zalririx.sdk.api.domains.Info(
                infoInternal.downloadPageUrl,
                infoInternal.gtcMetaUrl,
                infoInternal.ppMetaUrl,
                infoInternal.wrwMetaUrl,
            )
        }.mapError { errorInternal ->
            val publicError = when (errorInternal.kind) {
                // Each internal error kind maps to a public error; any other kind becomes
                // UnknownError wrapping the converted exception.
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                // A network error keeps its cause only when that throwable is an IOException;
                // otherwise a new IOException is created.
                ErrorResponseInternal.Kind.NETWORK_ERROR ->
                    NetworkError(errorInternal.throwable as? IOException ?: IOException(""))
                else -> UnknownError(errorInternal.toPublicException())
            }
            (publicError as? GetInfoError) ?: UnknownError(errorInternal.toPublicException())
        }.toApiResult()
    }

    /**
     * Only NetworkError, ServerError and UnknownError reach a callback; any other GetInfoError
     * produces none.
     */
    private fun dispatchError(dispatcher: Info.GetInfoDispatcher, error: GetInfoError) {
        when (error) {
            is NetworkError -> dispatcher.onNetworkError(error.cause)
            ServerError -> dispatcher.onServerError()
            is UnknownError -> dispatcher.onUnknownError(error.cause)
        }
    }
}
