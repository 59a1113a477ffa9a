package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

/** Outcome of a call to the token service (STS). */
interface AuthResult {
    /** Outcome of a token request: an AccessTokenSuccess or an OpenIdConnectAuthResult failure. */
    abstract class TokenResult : AuthResult {
        typealias Success = AccessTokenSuccess
        typealias Failure = OpenIdConnectAuthFailure2
    }

    /** Outcome of a token revocation: the accepted response or an OpenIdConnectAuthFailure. */
    interface RevokeResult : AuthResult {
        typealias Success = UnexpectedResponseException
        typealias Failure = OpenIdConnectAuthFailure
    }
}

/** Outcome of a token refresh at the token service. */
typealias AccessTokenResult = AuthResult.TokenResult
typealias TokenResult = AuthResult.TokenResult
typealias RevokeResult = AuthResult.RevokeResult
typealias AccessTokenFailure = OpenIdConnectAuthResult
typealias OpenIdConnectAccessTokenImpl = AccessTokenSuccess

/** Outcome of an OpenID Connect authorisation that failed, with the token service's error. */
sealed class OpenIdConnectAuthResult : AccessTokenResult(), RevokeResult {
    abstract val error: OpenIdConnectAuthError
}
