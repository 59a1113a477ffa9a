package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.LocationPermissionChecker

// Provides a LocationSettingsChecker built from the permission checker and the app context.
internal class LocationPermissionProvider(
    private val module: LocationModule,
    private val permissionCheckerProvider: Y7.f_2<LocationPermissionChecker>,
    private val contextProvider: ContextProvider,
) : Y7.f_2<LocationSettingsChecker> {

    /**
     * Each call queries both providers again and constructs a new LocationSettingsChecker from
     * their results.
     */
    override fun get(): LocationSettingsChecker {
        val checker = permissionCheckerProvider.get()
        val context = contextProvider.get()
        return Y7.e_2.c(LocationSettingsChecker(checker,context))
    }
}
