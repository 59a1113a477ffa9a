package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.services.User

/**
 * Each get() builds a new Session. Every dependency is fetched from its provider at that moment,
 * not when the factory is created.
 */
internal class SessionFactory(
    private val module: SdkServiceFactory,
    private val parametersProvider: SdkParametersProvider,
    private val tokenStorageProvider: Y7.f_2<AuthTokenHolder>,
    private val controlledRunnerProvider: Y7.f_2<ReceiverHolder>,
    private val stsHttpAdapterProvider: Y7.f_2<StsHttpAdapter>,
    private val userProvider: Y7.f_2<User>,
) : Y7.f_2<Session> {
    override fun get(): Session = module.sessionService(
        parametersProvider.get(),
        tokenStorageProvider.get(),
        controlledRunnerProvider.get(),
        stsHttpAdapterProvider.get(),
        userProvider.get()
    )
}
