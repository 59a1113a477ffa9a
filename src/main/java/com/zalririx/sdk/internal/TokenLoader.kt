package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

/** Gives the OpenID Connect access token to use now, refreshed first when it has expired. */
interface TokenLoader {
    fun getValidToken(): OpenIdConnectAccessToken?
}

typealias RefreshableTokenLoader2 = RefreshableTokenLoader
