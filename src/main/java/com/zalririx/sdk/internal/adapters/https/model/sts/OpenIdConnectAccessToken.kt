/*
 * Holds a received token with an absolute expiry and exposes it as a Bearer authorization value.
 * fromRest turns the relative lifetime into an Instant once. hasExpired and shouldRefresh then
 * compare that Instant against the current clock on every call.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken

data class OpenIdConnectAccessToken(val accessToken: String,
                                    val expiresAt: Instant,
                                    val refreshToken: String,
                                    val scope: String,
                                    val type: String
                                ) : ZalririxAuthorizationToken {
    override fun value(): String = "Bearer $accessToken"

    fun hasExpired(): Boolean = Instant.now().isAfter(expiresAt)

    // refresh once the token is within five minutes of expiring
    fun shouldRefresh(): Boolean = Instant.now().isAfter(expiresAt.subtract(Duration.ofMillis(300000L)))

    companion object {
        // expiresIn is in seconds, so 3600 becomes 3,600,000 ms, and a token received at T expires
        // at T plus one hour.
        fun fromRest(restToken: OpenIdConnectAccessTokenRest, receivedAt: Instant): OpenIdConnectAccessToken =
            OpenIdConnectAccessToken(
                restToken.accessToken,
                receivedAt.add(Duration.ofMillis((restToken.expiresIn * 1000))),
                restToken.refreshToken,
                restToken.scope,
                restToken.type
            )
    }
}
