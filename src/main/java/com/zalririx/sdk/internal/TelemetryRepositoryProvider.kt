package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class TelemetryRepositoryProvider(
  private val module: SdkServiceFactory,
  private val telemetrySqliteAdapterProvider: Provider<Flag>,
  private val telemetryHttpAdapterProvider: Provider<TelemetryApi>
) : Provider<TelemetryFlusher> {

  /**
   * Every call builds a new TelemetryFlusher from fresh instances of both providers.
   */
  override fun get(): TelemetryFlusher {
    val telemetrySqliteAdapter = telemetrySqliteAdapterProvider.get()
    val telemetryHttpAdapter = telemetryHttpAdapterProvider.get()
    return Preconditions.checkNotNullFromProvides(TelemetryFlusher(telemetrySqliteAdapter, telemetryHttpAdapter))
  }
}
