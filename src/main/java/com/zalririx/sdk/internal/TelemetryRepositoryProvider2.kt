/*
 * Builds a TelemetryService on each get: it takes a database storage and a telemetry scheduler
 * from their providers, in that order, and hands both to the service factory.
 */
package com.zalririx.sdk.internal

import dagger.internal.Provider

internal class TelemetryRepositoryProvider2(
    private val module: SdkServiceFactory,
    private val telemetrySqliteAdapterProvider: Provider<DatabaseStorage>,
    private val telemetryWorkmanagerProvider: Provider<TelemetryScheduler>,
) : Provider<TelemetryService> {
    override fun get(): TelemetryService {
        val sqliteAdapter = telemetrySqliteAdapterProvider.get()
        val workManager = telemetryWorkmanagerProvider.get()
        return module.telemetryRepositoryProvider(sqliteAdapter, workManager)
    }
}
