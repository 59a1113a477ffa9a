package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker

class LocationPermissionCheckerProvider(
    private val module: LocationModule,
    private val contextProvider: ContextSource
) : Y7.f_2 {
    /**
     * Creates a new checker bound to the provided Context on each call.
     */
    override fun get() = Y7.e_2.c(
        LocationPermissionChecker(contextProvider.get() as Context)
    )
}
