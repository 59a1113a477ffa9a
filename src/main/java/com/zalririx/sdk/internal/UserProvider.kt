/*
 * Dagger provider that builds a new UserGateway on each get call from the current values of four
 * injected providers.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.preview.PreviewUser
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class UserProvider(
    private val module: SdkServiceFactory,
    private val tokenStorage: Provider<AuthTokenHolder>,
    private val userPayments: Provider<UserPayments>,
    private val previewUser: Provider<PreviewUser>,
    private val bridge: Provider<AsyncDataRunner>
) : Provider<User> {

    /**
     * The arguments go in the order token storage, payments, preview, bridge. Each provider's get
     * is called on every request, so the gateway holds whatever instances those providers return
     * at that moment.
     */
    override fun get(): User = Preconditions.checkNotNullFromProvides(
        UserGateway(
            tokenStorage.get(),
            userPayments.get(),
            previewUser.get(),
            bridge.get()
        )
    )
}
