package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

/**
 * Successful access token response
 *
 */
internal class AccessTokenSuccess(val response: OpenIdConnectAccessToken) : AccessTokenResult()
