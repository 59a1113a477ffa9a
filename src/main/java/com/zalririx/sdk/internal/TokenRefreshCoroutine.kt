/*
 * Refreshes using the stored token's refresh token, then passes the result back to the same store
 * for handling.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

internal class TokenRefreshCoroutine(
    private val currentStore: TokenStore,
    private val token: OpenIdConnectAccessToken,
) {
    
    suspend fun run() {
        currentStore.handleRefreshResult(currentStore.refreshToken(token.refreshToken))
    }
}
