package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

/** The authorization process failed with an [OpenIdConnectAuthError] */
internal class OpenIdConnectAuthFailure2(val error: OpenIdConnectAuthError) : OpenIdConnectAuthResult()
