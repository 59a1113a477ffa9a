/*
 * Builds the AuthStateManager that matches the runtime type of the Session. A SessionImpl gets an
 * OpenIdAuthorizationSession over the OIDC token holder. A SessionImpl2 gets a SessionAuthorizer
 * over the plain token holder. Both share the unauthorized context, SDK scope and dispatcher.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.CoroutineScope

internal class SessionHandlerProvider(
    private val module: SdkModule,
    private val tokenStorage: dagger.internal.Provider<AuthTokenHolder>,
    private val oidcTokenStorage: dagger.internal.Provider<AuthTokenHolder>,
    private val session: dagger.internal.Provider<Session>,
    private val unauthorizedContext: dagger.internal.Provider<UnauthorizedContext>,
    private val sdkScope: dagger.internal.Provider<CoroutineScope>,
    private val dispatcherProvider: ServiceProvider
) : dagger.internal.Provider<AuthStateManager> {
    override fun get(): AuthStateManager {
        // All six providers are read on every call, including the token holder that the chosen
        // branch then ignores.
        val tokenStorage = tokenStorage.get()
        val oidcTokenStorage = oidcTokenStorage.get()
        val session = session.get()
        val unauthorized = unauthorizedContext.get()
        val sdkScope = sdkScope.get()
        val dispatcherProvider = dispatcherProvider.get()

        // The branch is chosen by type. For example, a SessionImpl2 gets tokenStorage, while any
        // Session of another type throws a RuntimeException instead of returning.
        val sessionHandler = when (session) {
            is SessionImpl -> OpenIdAuthorizationSession(oidcTokenStorage, session, unauthorized, sdkScope, dispatcherProvider)
            is SessionImpl2 -> SessionAuthorizer(tokenStorage, session, unauthorized, sdkScope, dispatcherProvider)
            else -> throw RuntimeException("Unexpected Session type")
        }
        return dagger.internal.Preconditions.checkNotNullFromProvides(sessionHandler) as AuthStateManager
    }
}
