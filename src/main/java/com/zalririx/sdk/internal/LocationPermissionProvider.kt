/*
 * Wires a LocationSettingsChecker for dependency injection. It creates a new one from the current
 * permission checker and context on each get() call.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.LocationPermissionChecker

// Provides a LocationSettingsChecker built from the permission checker and the app context.
internal class LocationPermissionProvider(
    private val module: LocationModule,
    private val permissionCheckerProvider: dagger.internal.Provider<LocationPermissionChecker>,
    private val contextProvider: ContextProvider,
) : dagger.internal.Provider<LocationSettingsChecker> {

    override fun get(): LocationSettingsChecker {
        val checker = permissionCheckerProvider.get()
        val context = contextProvider.get()
        // Throws if the built checker is null; otherwise returns it as it is.
        return dagger.internal.Preconditions.checkNotNullFromProvides(LocationSettingsChecker(checker,context))
    }
}
