package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.LocationPermissionChecker

/**
 * Event broadcasted when the position provider availability changes
 *
 * @param enabled true if the position provider is enabled
 */
internal data class PositionProviderStatusChanged(
    val enabled: Boolean,
    val isAccuracyAppropriate: Boolean,
    val locationPermission: LocationPermissionChecker.LocationPermission
) : StateChangeEvent
