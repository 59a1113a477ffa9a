/*
 * Provides a LocationPermissionChecker built around the Context from contextProvider, creating a
 * new one on every get() and checking that it is non-null.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker

class LocationPermissionCheckerProvider(
    private val module: LocationModule,
    private val contextProvider: ContextProvider
) : dagger.internal.Provider<LocationPermissionChecker> {
    override fun get() = dagger.internal.Preconditions.checkNotNullFromProvides(
        LocationPermissionChecker(contextProvider.get() as Context)
    )
}
