package com.zalririx.sdk.internal

/** Outcome of a token refresh at the token service. */
internal sealed class AccessTokenResult

/** Outcome of an OpenID Connect authorisation. */
sealed class OpenIdConnectAuthResult
