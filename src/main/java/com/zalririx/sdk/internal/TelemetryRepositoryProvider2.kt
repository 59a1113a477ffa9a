package com.zalririx.sdk.internal

public class TelemetryRepositoryProvider2(
    private val module: ApplicationSdkDependenciesModule,
    private val telemetrySqliteAdapterProvider: Provider<TelemetrySqliteAdapter>,
    private val telemetryWorkmanagerProvider: Provider<TelemetryWorkmanager>,
) : Provider<TelemetryRepository> {
    /**
     * Resolves both adapters on every call and asks the module for the repository. Nothing is kept
     * here.
     */
    override fun get(): TelemetryRepository {
        val sqliteAdapter = telemetrySqliteAdapterProvider.get()
        val workManager = telemetryWorkmanagerProvider.get()
        return module.telemetryRepositoryProvider(sqliteAdapter, workManager)
    }
}
