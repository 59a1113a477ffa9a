/*
 * Tracks the latest access token by listening to the token holder. On logout it revokes the
 * refresh token on a background thread while logging the user out locally.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

class SessionImpl(
    override val user: User,
    val stsAdapter: StsHttpAdapter,
    val controlledRunner: ReceiverHolder,
    tokenStorage: AuthTokenHolder,
    val clientId: ClientId
) : OpenIdConnectSession, TokenListener {
    private var accessToken: OpenIdConnectAccessToken? = null

    init {
        tokenStorage.addTokenListener(this)
    }

    // The revocation runs blocking on its own thread so logout does not wait for it
    fun revokeToken(refreshToken: String?) {
        thread {
            runBlocking {
                RevokeTokenCoroutine(this@SessionImpl, refreshToken).run()
            }
        }
    }

    override fun onTokenUpdated(token: ZalririxAuthorizationToken) {
        // Throws ClassCastException if the holder delivers a token of any other type.
        this.accessToken = token as OpenIdConnectAccessToken
    }

    override fun onTokenCleared() {
        this.accessToken = null
    }

    override fun logout() {
        // The token is read before the local logout. It is null if no token has arrived or the
        // token was cleared, and revocation still runs with null.
        val refreshToken = this.accessToken?.refreshToken
        revokeToken(refreshToken)
        this.user.localLogout()
    }
}
