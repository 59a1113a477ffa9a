/*
 * Supplies AuthStateManager with this session and with the authorization token that tokenStorage
 * holds at each call. Construction registers the instance as a listener on that storage.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.CoroutineScope

internal class SessionAuthorizer(private val tokenStorage: AuthTokenHolder,
        private val session: SessionImpl2,
        unauthorizedContext: UnauthorizedContext,
        sdkScope: CoroutineScope,
        dispatcherProvider: DispatcherProvider) :
        AuthStateManager(
                unauthorizedContext,
                sdkScope,
                dispatcherProvider) {

    init {
        // Runs once per instance, after the constructor properties are set, so each new
        // SessionAuthorizer adds itself to the storage's listeners.
        tokenStorage.addTokenListener(this)
    }

    override fun getSession(): Session {
        return session
    }

    override fun getAuthorizationToken(): ZalririxAuthorizationToken? {
        // Nothing is cached; each call reads the storage again and may return null.
        return tokenStorage.getAuthorizationToken()
    }
}
