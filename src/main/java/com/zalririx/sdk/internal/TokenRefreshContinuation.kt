package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

/** Prepares the loader's token: refreshed first when it has expired (RefreshableTokenLoader.getValidToken's body). */
internal class TokenRefreshContinuation(
    private val owner: RefreshableTokenLoader,
) {
    suspend fun invoke(): OpenIdConnectAccessToken? = owner.prepareToken()
}
