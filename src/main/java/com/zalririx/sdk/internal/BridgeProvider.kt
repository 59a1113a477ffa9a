/*
 * Dagger provider that builds a new CompatibilityChecker on each get call from the info adapter,
 * async runner and state-change callback.
 */
package com.zalririx.sdk.internal

internal class BridgeProvider(
    private val module: SdkServiceFactory,
    private val infoHttpAdapterProvider: dagger.internal.Provider<InfoHttpAdapter>,
    private val bridgeProvider: dagger.internal.Provider<AsyncDataRunner>,
    private val stateChangeEventListenerProvider: dagger.internal.Provider<(StateChangeEvent) -> Unit>
) : dagger.internal.Provider<CompatibilityChecker> {
    /**
     * Each call asks all three providers again, so how shared the dependencies are depends on
     * those providers.
     */
    override fun get(): CompatibilityChecker {
        val infoHttpAdapter = infoHttpAdapterProvider.get()
        val bridge = bridgeProvider.get()
        val stateChangeEventListener = stateChangeEventListenerProvider.get()

        // The checker is returned unchanged; checkNotNullFromProvides throws only if it is null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            CompatibilityChecker(
                infoHttpAdapter = infoHttpAdapter,
                bridge = bridge,
                stateChangeEventListener = stateChangeEventListener,
            )
        )
    }
}
