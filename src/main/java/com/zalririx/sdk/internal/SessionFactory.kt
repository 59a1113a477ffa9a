/*
 * Provides a Session for dependency injection. On every get it pulls each dependency from its
 * provider and passes them, in this order, to the module's sessionService.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.services.User

internal class SessionFactory(
    private val module: SdkServiceFactory,
    private val parametersProvider: SdkParametersProvider,
    private val tokenStorageProvider: dagger.internal.Provider<AuthTokenHolder>,
    private val controlledRunnerProvider: dagger.internal.Provider<ReceiverHolder>,
    private val stsHttpAdapterProvider: dagger.internal.Provider<StsHttpAdapter>,
    private val userProvider: dagger.internal.Provider<User>,
) : dagger.internal.Provider<Session> {
    /**
     * Nothing is cached here: each call queries all five providers again and asks the module for a
     * session.
     */
    override fun get(): Session = module.sessionService(
        parametersProvider.get(),
        tokenStorageProvider.get(),
        controlledRunnerProvider.get(),
        stsHttpAdapterProvider.get(),
        userProvider.get()
    )
}
