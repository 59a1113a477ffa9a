/*
 * Builds a new SensorDataFeatureProcessor on each get, from the sensor monitor and server clock
 * providers and the two feature mappers that SpectralAnalysis holds.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the processor of the motion sensors' features: magnitudes in time, spectra in frequency. */
internal class SensorContextProvider(
    private val module: SdkServiceFactory,
    private val sensorMonitorProvider: Provider<SensorMonitor>,
    private val serverClockProvider: Provider<ServerClock>,
) : Provider<SensorDataFeatureProcessor> {
    /**
     * Each call asks both providers anew, so whether the monitor and clock are shared depends on
     * how those providers are scoped.
     */
    override fun get(): SensorDataFeatureProcessor = Preconditions.checkNotNullFromProvides(
        SensorDataFeatureProcessor(
            sensorMonitorProvider.get(),
            SpectralAnalysis.magnitudeFeatureMapper,
            SpectralAnalysis.spectralFeatureMapper,
            serverClockProvider.get(),
        )
    )
}
