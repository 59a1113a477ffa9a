package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

/** The authorization process failed with an [OpenIdConnectAuthError] */
class OpenIdConnectAuthFailure2(override val error: OpenIdConnectAuthError) : OpenIdConnectAuthResult()
