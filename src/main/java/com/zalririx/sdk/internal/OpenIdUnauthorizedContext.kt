/*
 * Lets a caller who is not signed in authenticate with an OpenID Connect subject token. The
 * listener is told that validation has started, and the token is then validated together with this
 * device's id in a coroutine on the authenticator's sdkScope.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.launch

/** What validates an OpenID Connect subject token: the registry's TokenProviderImpl, as a Reference. */
internal typealias OpenIdConnectAuthenticator = Reference

internal class OpenIdUnauthorizedContext(
    private val deviceId: String,
    private val openIdConnectAuthenticator: OpenIdConnectAuthenticator,
) : UnauthorizedContext {
    /**
     * The authenticator must be a TokenProviderImpl at runtime; any other Reference makes the cast
     * throw ClassCastException.
     */
    override fun authenticateWithOpenIdConnect(
        subjectToken: SubjectToken,
        tokenValidationListener: TokenValidationListener,
    ) {
        (openIdConnectAuthenticator as TokenProviderImpl).apply {
            // onValidating runs on the caller's thread before the coroutine is launched.
            tokenValidationListener.onValidating(subjectToken)
            // The method returns without waiting for validation to finish.
            sdkScope.launch {
                validateToken(subjectToken, deviceId, tokenValidationListener)
            }
        }
    }
}
