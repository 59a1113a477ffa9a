/*
 * Turns token changes into Authorized or Unauthorized callbacks for registered listeners. Each
 * token update or clear derives the state from whether a token exists. It notifies pending
 * listeners first, then the regular ones, each group under the shared lock. A per-listener record
 * of the last state suppresses repeats of the same kind. Each delivery is launched in its own
 * coroutine on the IO dispatcher, so notification returns without waiting for listeners.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue

abstract class AuthStateManager(
    val unauthorizedContext: UnauthorizedContext,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : TokenListener {

    val listeners: ConcurrentLinkedQueue<(AuthState) -> Unit> = ConcurrentLinkedQueue()

    val pendingListeners: ConcurrentLinkedQueue<(AuthState) -> Unit> = ConcurrentLinkedQueue()

    /**
     * Both notification passes synchronize on this object, and they are the only shown writers of
     * listenerStates.
     */
    val lock: Any = Any()

    // Keeps last AuthState for all listeners
    val listenerStates = HashMap<(AuthState) -> Unit, AuthState>()

    abstract fun getAuthorizationToken(): ZalririxAuthorizationToken?

    abstract fun getSession(): Session

    override fun onTokenUpdated(token: ZalririxAuthorizationToken) {
        notifyAuthStateChanged()
    }

    override fun onTokenCleared() {
        notifyAuthStateChanged()
    }

    /**
     * The lock is released between the two passes, and notifyAllListeners takes it again and
     * recomputes the state. A token change in between can therefore give the two groups different
     * states.
     */
    fun notifyAuthStateChanged() {
        synchronized(lock) {
            val authState = if (getAuthorizationToken() != null) {
                AuthState.Authorized(getSession())
            } else {
                AuthState.Unauthorized(unauthorizedContext)
            }

            pendingListeners.forEach { notifyListener(authState, it) }
        }
        notifyAllListeners(this)
    }

    fun notifyListener(authState: AuthState, it: (AuthState) -> Unit) {
        // Invokes the listener only when its last delivered state was of another kind
        if (authState is AuthState.Authorized) {
            // A listener with no record gets null here, which is not Authorized, so its first
            // Authorized state is always delivered.
            if (listenerStates[it] !is AuthState.Authorized) {
                sdkScope.launch(dispatcherProvider.io + CoroutineName("authListener(Authorized)")) {
                    it.invoke(authState)
                }
                // The state is recorded as soon as the coroutine is launched, not after the
                // callback runs. If a token refresh yields Authorized twice, the listener fires
                // only once.
                listenerStates[it] = authState
            }
        } else {
            if (listenerStates[it] !is AuthState.Unauthorized) {
                sdkScope.launch(dispatcherProvider.io + CoroutineName("authListener(Unauthorized)")) {
                    it.invoke(authState)
                }
                listenerStates[it] = authState
            }
        }
    }

    companion object {

        internal fun notifyAllListeners(authStateManager: AuthStateManager) = synchronized(authStateManager.lock) {
            val authState = if (authStateManager.getAuthorizationToken() != null) {
                AuthState.Authorized(authStateManager.getSession())
            } else {
                AuthState.Unauthorized(authStateManager.unauthorizedContext)
            }

            authStateManager.listeners.forEach { listener ->
                authStateManager.notifyListener(authState, listener)
            }
        }
    }
}
