package com.zalririx.sdk.api.oidc

/**
 * Told how a login with an OpenID Connect subject token goes.
 */
interface TokenValidationListener {
    fun onValidating(subjectToken: SubjectToken)

    fun onSuccess(tokenExpiry: TokenExpiry)

    fun onFailure(error: OpenIdConnectAuthError)
}
