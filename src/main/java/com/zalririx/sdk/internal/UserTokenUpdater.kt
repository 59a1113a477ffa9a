/*
 * Keeps the interceptor's cached token in step with token listener callbacks: an update stores the
 * given token and a clear stores null.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken

internal class UserTokenUpdater(private val tokenHolder: AuthorizationInterceptor) :
    TokenListener {

    /**
     * Any token type is cached as it is.
     */
    override fun onTokenUpdated(token: ZalririxAuthorizationToken) {
        tokenHolder.cachedToken.set(token)
    }

    override fun onTokenCleared() {
        tokenHolder.cachedToken.set(null)
    }
}
