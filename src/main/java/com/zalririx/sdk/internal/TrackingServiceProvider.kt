/*
 * Dagger provider for the check-in adapter. Each get() takes one instance from every dependency
 * provider and passes them to the module's checkInAdapter. checkNotNullFromProvides then turns a
 * null result into a NullPointerException, so null never reaches callers.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

class TrackingServiceProvider(
    private val module: ApiModule,
    private val authorizedProvider: Provider<Retrofit>,
    private val trackingTokenStorageProvider: Provider<TrackingTokenStorage>,
    private val sdkScopeProvider: Provider<CoroutineScope>,
    private val uuidSourceProvider: Provider<UuidSource>,
    private val telemetryServiceProvider: Provider<TelemetryService>,
) : Provider<CheckInAdapter> {

    override fun get(): CheckInAdapter {
        val authorized = authorizedProvider.get()
        val trackingTokenStorage = trackingTokenStorageProvider.get()
        val sdkScope = sdkScopeProvider.get()
        val uuidSource = uuidSourceProvider.get()
        val telemetryService = telemetryServiceProvider.get()
        return Preconditions.checkNotNullFromProvides(
            module.checkInAdapter(authorized, trackingTokenStorage, sdkScope, uuidSource, telemetryService)
        )
    }
}
