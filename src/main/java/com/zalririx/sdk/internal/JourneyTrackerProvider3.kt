/*
 * Dagger-style provider whose get builds a new PositionMonitor on every call. It pulls one
 * instance from each of nine injected providers and passes them in constructor order.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * A provider-factory that gets all its required dependencies
 * to created a [JourneyTracker2] injected.
 */
@SuppressWarnings("LongParameterList")
internal class JourneyTrackerProvider3(
    private val module: SdkModule,
    private val positionProviderFactoryProvider: Provider<PositionProviderSelector>,
    private val serverClockProvider: Provider<ServerClock>,
    private val locationVerifierProvider: Provider<LocationProviderResolver>,
    private val stationLookupInformerProvider: Provider<StationLookupState>,
    private val journeyStateInformerProvider: Provider<JourneyStateHolder>,
    private val positionStrategyHandlerFactoryProvider: Provider<PositionStuckHandler>,
    private val telemetryServiceProvider: Provider<TelemetryService>,
    private val sdkScopeProvider: Provider<CoroutineScope>,
    private val stateChangeEventListenerProvider: Provider<(Any?) -> Unit>,
) : Provider<PositionMonitor> {
    /**
     * Arguments are positional, so their order must match PositionMonitor's constructor exactly.
     * Each provider is asked again on every get, so whether dependencies are shared between
     * monitors depends on those providers. A null result makes checkNotNullFromProvides throw.
     */
    override fun get(): PositionMonitor {
        return Preconditions.checkNotNullFromProvides(
            PositionMonitor(
                positionProviderFactoryProvider.get(),
                serverClockProvider.get(),
                locationVerifierProvider.get(),
                stationLookupInformerProvider.get(),
                journeyStateInformerProvider.get(),
                positionStrategyHandlerFactoryProvider.get(),
                telemetryServiceProvider.get(),
                sdkScopeProvider.get(),
                stateChangeEventListenerProvider.get(),
            )
        )
    }
}
