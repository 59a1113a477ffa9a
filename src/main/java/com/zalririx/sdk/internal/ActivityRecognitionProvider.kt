/*
 * Each get() call resolves the context and server clock providers, hands both to the module's
 * DomainCallback factory, and throws if that factory returns null.
 */
package com.zalririx.sdk.internal

class ActivityRecognitionProvider(
    private val module: SdkModule,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
) : dagger.internal.Provider<DomainCallback> {
    override fun get(): DomainCallback = dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideDomainCallback(
            contextProvider.get(),
            serverClockProvider.get()
        )
    )
}
