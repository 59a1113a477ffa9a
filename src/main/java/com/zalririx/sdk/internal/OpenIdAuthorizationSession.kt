/*
 * Adapts an OpenID Connect session to the shared authorization-state logic in AuthStateManager.
 * The session is returned unchanged, and each token request reads the token holder afresh. On
 * construction the instance registers itself as a listener on that holder, so token changes reach
 * it from then on.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.CoroutineScope

internal class OpenIdAuthorizationSession(
        private val tokenStorage: AuthTokenHolder,
        private val openIdSession: OpenIdConnectSession,
        unauthorizedContext: UnauthorizedContext,
        sdkScope: CoroutineScope,
        dispatcherProvider: DispatcherProvider
) : AuthStateManager(unauthorizedContext, sdkScope, dispatcherProvider) {

    override fun getSession(): Session = openIdSession

    override fun getAuthorizationToken(): ZalririxAuthorizationToken? =
            tokenStorage.getAuthorizationToken()

    init {
        tokenStorage.addTokenListener(this)
    }
}
