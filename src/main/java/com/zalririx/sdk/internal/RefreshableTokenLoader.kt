/*
 * Keeps a cached OpenID Connect access token in step with an AuthTokenHolder through a listener
 * registered at construction, and refreshes it through the STS adapter. prepareToken takes one of
 * three paths. An expired token is refreshed before returning. A token due for refresh is returned
 * at once while a refresh runs in coroutineScope. Otherwise the token is returned unchanged. Every
 * refresh result goes through handleRefreshResult: a success is written back to the token storage,
 * and a failure that causes logout marks authorization as changed there. All adapter calls pass
 * through controlledRunner.receive.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** The loader as the store of the token it refreshes (TokenRefreshCoroutine). */
typealias TokenStore = RefreshableTokenLoader

class RefreshableTokenLoader(
    private val tokenStorage: AuthTokenHolder,
    val stsHttpAdapter: StsHttpAdapter,
    val sdkParameters: ZalririxSdkParameters,
    private val controlledRunner: ReceiverHolder,
    private val coroutineScope: CoroutineScope,
) : TokenLoader {
    /**
     * Written by the storage callbacks and read by the token methods, possibly on different
     * threads; volatile makes each write visible to later reads.
     */
    @Volatile
    var token: OpenIdConnectAccessToken? = null

    init {
        tokenStorage.addTokenListener(object : TokenListener {
            override fun onTokenUpdated(authorizationToken: ZalririxAuthorizationToken) {
                // The storage must hold OpenIdConnectAccessToken values; any other token type
                // makes this cast throw ClassCastException.
                token = authorizationToken as OpenIdConnectAccessToken?
            }

            override fun onTokenCleared() {
                token = null
            }
        })
        // Read after the listener is registered, so an update arriving during construction is not
        // lost between the read and the registration.
        token = tokenStorage.getAuthorizationToken() as OpenIdConnectAccessToken?
    }

    override fun getValidToken(): OpenIdConnectAccessToken? {
        // Both values are computed only for the log line below and are null when no token is held.
        val hasExpired = token?.hasExpired()

        val shouldRefresh = token?.shouldRefresh()
        SdkLog.debug(
            "RefreshableTokenLoader",
            "getValidToken hasExpired=$hasExpired shouldRefresh=$shouldRefresh",
        )
        // Blocks the calling thread until the continuation produces its result.
        return runBlocking { TokenRefreshContinuation(this@RefreshableTokenLoader).invoke() }
    }

    internal suspend fun prepareToken(): OpenIdConnectAccessToken? {
        // A local copy keeps the checks and the return on one token even if the volatile field
        // changes meanwhile, and lets the compiler smart-cast it to non-null.
        val token = token
        if (token == null) {
            SdkLog.error("RefreshableTokenLoader", "prepareToken null")
            return null
        }
        val tokenValid =
            when {
                token.hasExpired() -> {
                    // An expired token is refreshed before it is returned
                    SdkLog.debug(
                        "RefreshableTokenLoader",
                        "prepareToken ${token.value().hashCode()} has expired",
                    )
                    val result = refreshToken(token.refreshToken)
                    // On success the caller gets the new token; if the refresh fails, the expired
                    // token is returned as it was.
                    handleRefreshResult(result)
                    (result as? AccessTokenSuccess)?.token ?: token
                }

                token.shouldRefresh() -> {
                    // Refresh in the background while the current token is still valid
                    SdkLog.debug(
                        "RefreshableTokenLoader",
                        "prepareToken ${token.value().hashCode()} should refresh",
                    )
                    // Every call that lands in this branch launches its own refresh, so concurrent
                    // callers can start several.
                    coroutineScope.launch {
                        handleRefreshResult(refreshToken(token.refreshToken))
                    }
                    token
                }

                else -> {
                    // Token is still valid, nothing to do
                    SdkLog.debug(
                        "RefreshableTokenLoader",
                        "prepareToken ${token.value().hashCode()} no refresh required",
                    )
                    token
                }
            }
        return tokenValid
    }

    internal fun handleRefreshResult(result: AccessTokenResult) {
        when (result) {
            is AccessTokenSuccess -> {
                val t = result.token
                SdkLog.debug(
                    "RefreshableTokenLoader",
                    "handleRefreshResult onSuccess token=${t.value().hashCode()}",
                )
                // The new token is stored with its own expiry.
                tokenStorage.onTokenUpdated(
                    t,
                    t.expiresAt,
                )
            }

            is AccessTokenFailure ->
                with(result.error as OpenIdConnectAuthError) {
                    // result.error must be an OpenIdConnectAuthError; the with block casts it, and
                    // any other error type throws ClassCastException.
                    SdkLog.error(
                        "RefreshableTokenLoader",
                        "handleRefreshResult failure" +
                            "\n type=${this.type}" +
                            "\n descr=${this.description}" +
                            "\n hint=${this.hint}" +
                            "\n",
                    )
                    // Only errors that cause logout change authorization; other failures are just
                    // logged and the token stays as it was.
                    if (isCausingLogout()) {
                        tokenStorage.onAuthorizationChanged(true)
                    }
                }
        }
    }

    /** Refreshes the held token in the background whatever its expiry, e.g. after a 401. */
    fun forceRefreshNow() {
        // With no token held there is no refresh token to send, so nothing is launched.
        val token = token ?: return
        coroutineScope.launch { RefreshTokenJob(this@RefreshableTokenLoader, token).run() }
    }

    /**
     * The adapter call runs inside controlledRunner.receive, and its AccessTokenResult is passed
     * straight back to the caller.
     */
    suspend fun refreshToken(refreshToken: String): AccessTokenResult =
        controlledRunner.receive {
            stsHttpAdapter.refreshAccessToken(
                sdkParameters,
                refreshToken,
            )
        }
}
