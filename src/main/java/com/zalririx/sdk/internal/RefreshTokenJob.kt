/*
 * Refreshes the loader's token with the stored access token's refresh token, then passes the
 * outcome back to the same loader's handleRefreshResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

internal class RefreshTokenJob(
    private val owner: RefreshableTokenLoader,
    private val accessToken: OpenIdConnectAccessToken,
) {
    suspend fun run() {
        val result = owner.refreshToken(
            refreshToken = accessToken.refreshToken,
        )
        owner.handleRefreshResult(result = result)
    }
}
