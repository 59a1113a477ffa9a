package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken

internal class UserTokenUpdater(private val tokenHolder: AuthorizationInterceptor) :
    TokenListener {

    /**
     * Only UserAuthorizationToken is accepted; any other token type throws ClassCastException.
     */
    override fun setToken(token: ZalririxAuthorizationToken) {
        tokenHolder.cachedToken.set(token as UserAuthorizationToken)
    }

    override fun clearToken() {
        tokenHolder.cachedToken.set(null)
    }
}
