package com.zalririx.sdk.internal

internal class BridgeProvider(
    private val module: SdkServiceFactory,
    private val infoHttpAdapterProvider: dagger.internal.Provider<InfoHttpAdapter>,
    private val bridgeProvider: dagger.internal.Provider<AsyncDataRunner>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<ClickCallback>
) : dagger.internal.Provider<CompatibilityService> {
    /**
     * Each call asks all three providers again before building a new CompatibilityChecker. The
     * adapter is passed in as its api.
     */
    override fun get(): CompatibilityService {
        val infoHttpAdapter = infoHttpAdapterProvider.get()
        val bridge = bridgeProvider.get()
        val stateChangeEventListener = stateChangeEventListenerProvider.get()

        return dagger.internal.Preconditions.checkNotNullFromProvides(
            CompatibilityChecker(
                api = infoHttpAdapter,
                bridge = bridge,
                eventListener = stateChangeEventListener,
            )
        )
    }
}
