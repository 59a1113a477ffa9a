package com.zalririx.sdk.internal

internal class BridgeProvider(
    private val module: SdkServiceFactory,
    private val infoHttpAdapterProvider: Y7.f_2<InfoHttpAdapter>,
    private val bridgeProvider: Y7.f_2<AsyncDataRunner>,
    private val stateChangeEventListenerProvider: Y7.f_2<ClickCallback>
) : Y7.f_2<CompatibilityService> {
    /**
     * Each call asks all three providers again before building a new CompatibilityChecker. The
     * adapter is passed in as its api.
     */
    override fun get(): CompatibilityService {
        val infoHttpAdapter = infoHttpAdapterProvider.get()
        val bridge = bridgeProvider.get()
        val stateChangeEventListener = stateChangeEventListenerProvider.get()

        return Y7.e_2.c(
            CompatibilityChecker(
                api = infoHttpAdapter,
                bridge = bridge,
                eventListener = stateChangeEventListener,
            )
        )
    }
}
