package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

/**
 * Successful access token response
 *
 */
class AccessTokenSuccess(val token: OpenIdConnectAccessToken) : AccessTokenResult()
