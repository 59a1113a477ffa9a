/*
 * Assembles a GpsLocationProvider from seven dependencies, each pulled from its own provider and
 * cast to the concrete type the constructor expects.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker

internal class LocationTrackerProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider,
    private val serverClockProvider: dagger.internal.Provider<*>,
    private val locationVerifierProvider: dagger.internal.Provider<*>,
    private val locationPermissionCheckerProvider: dagger.internal.Provider<*>,
    private val locationStatusHandlerProvider: ContextHandlerProvider,
    private val locationSettingsChangeHandlerProvider: ContextBoundProvider4,
    private val dispatcherProvider: ServiceProvider
) : dagger.internal.Provider<GpsLocationProvider> {
    /**
     * Each get() resolves every provider afresh, so whether parts are shared between instances
     * depends on those providers. A provider that yields the wrong type makes the matching cast
     * throw before anything is constructed.
     */
    override fun get(): GpsLocationProvider {
        val context = contextProvider.get() as Context
        val serverClock = serverClockProvider.get() as ServerClock
        val locationVerifier = locationVerifierProvider.get() as LocationProviderResolver
        val permissionChecker = locationPermissionCheckerProvider.get() as LocationPermissionChecker
        val statusHandler = locationStatusHandlerProvider.get() as ResultSubscription
        val settingsChangeHandler = locationSettingsChangeHandlerProvider.get() as ResultListener
        val dispatcher = dispatcherProvider.get() as DispatcherProvider
        // The argument order must match the GpsLocationProvider constructor because every argument
        // is passed by position, and Dagger's check then rejects a null result.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            GpsLocationProvider(
                context,
                serverClock,
                locationVerifier,
                permissionChecker,
                statusHandler,
                settingsChangeHandler,
                dispatcher
            )
        )
    }
}
