/*
 * Assembles a FusedLocationProvider from seven dependencies, each pulled from its own provider on
 * every get call. Each call therefore constructs a new FusedLocationProvider, wired to whatever
 * those providers return at that moment.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.LocationPermissionChecker
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class LocationStatusProvider(
  private val owner: LocationModule,
  private val contextProvider: ContextProvider,
  private val serverClockProvider: Provider<ServerClock>,
  private val locationVerifierProvider: Provider<LocationProviderResolver>,
  private val locationPermissionCheckerProvider: Provider<LocationPermissionChecker>,
  private val locationSettingsCheckerProvider: Provider<LocationSettingsChecker>,
  private val locationStatusHandlerProvider: ContextHandlerProvider,
  private val locationSettingsChangeHandlerProvider: ContextBoundProvider4,
) : Provider<FusedLocationProvider> {
  override fun get(): FusedLocationProvider {
    // Dependencies are fetched in the order the constructor takes them. The provider objects, not
    // this class, decide whether each get returns a shared or a fresh instance.
    val context = contextProvider.get()
    val serverClock = serverClockProvider.get()
    val locationVerifier = locationVerifierProvider.get()
    val locationPermissionChecker = locationPermissionCheckerProvider.get()
    val locationSettingsChecker = locationSettingsCheckerProvider.get()
    val locationStatusHandler = locationStatusHandlerProvider.get()
    val locationSettingsChangeHandler = locationSettingsChangeHandlerProvider.get()
    val fusedLocationProvider =
      FusedLocationProvider(
        context,
        serverClock,
        locationVerifier,
        locationPermissionChecker,
        locationSettingsChecker,
        locationStatusHandler,
        locationSettingsChangeHandler,
      )
    // Dagger's check throws NullPointerException for a null value, which a Kotlin constructor call
    // cannot return, so this call always passes the instance through.
    return Preconditions.checkNotNullFromProvides(fusedLocationProvider)
  }
}
