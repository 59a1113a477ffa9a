package com.zalririx.sdk.api.services.authentication

import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenValidationListener

/**
 * What can be done while no user is logged in: log in with a token from an OpenID Connect provider.
 */
interface UnauthorizedContext {
    fun authenticateWithOpenIdConnect(subjectToken: SubjectToken, tokenValidationListener: TokenValidationListener)
}
