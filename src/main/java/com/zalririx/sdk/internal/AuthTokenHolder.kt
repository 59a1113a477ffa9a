/*
 * Keeps a listener list shared by every token storage and leaves reading the token and reacting to
 * token updates and authorization changes to subclasses. Listeners are added and copied while
 * locking the synchronized list itself.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken

import java.util.ArrayList
import java.util.Collections

/** The token storage of the SDK's authorization style, under the names its providers give it. */
typealias TokenStorage = AuthTokenHolder
typealias OAuthTokenStorage = AuthTokenHolder

abstract class AuthTokenHolder {

    internal val tokenListeners: MutableList<TokenListener> = Collections.synchronizedList(mutableListOf())

    fun addTokenListener(tokenListener: TokenListener) {
        synchronized(tokenListeners) {
            tokenListeners.add(tokenListener)
        }
    }

    fun getTokenListeners(): List<TokenListener> {
        synchronized(tokenListeners) {
            // Returns a snapshot copy, so callers can iterate without holding the lock and never
            // see listeners added afterwards.
            return Collections.synchronizedList(ArrayList(tokenListeners))
        }
    }

    abstract fun getAuthorizationToken(): ZalririxAuthorizationToken?
    abstract fun onTokenUpdated(token: ZalririxAuthorizationToken, expiryDate: Instant)
    abstract fun onAuthorizationChanged(authorized: Boolean)

}
