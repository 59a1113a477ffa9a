package com.zalririx.sdk.api.utils

import android.Manifest
import android.content.Context
import android.location.LocationManager

class LocationPermissionChecker(context: Context) : PermissionChecker(context) {
  
  /**
   * Null when the service cannot be cast to LocationManager; isLocationManagerEnabled then returns
   * false.
   */
  private val locationManager =
    context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
  
  /**
   * Enum class to define the different possible location permissions states
   */
  enum class LocationPermission {
    /**
     * Ordered from weakest to strongest grant.
     */
    NONE, COARSE, FINE
  }
  
  /**
   * Get the best available location permission granted to our app.
   */
  fun locationPermission(): LocationPermission {
    return when {
      // FINE needs both grants. Fine without coarse falls through to the coarse check and yields
      // NONE.
      hasAllLocationPermissions() -> LocationPermission.FINE
      hasCoarseLocationPermission() -> LocationPermission.COARSE
      else -> LocationPermission.NONE
    }
  }
  
  fun hasAllLocationPermissions(): Boolean =
    hasFineLocationPermission() && hasCoarseLocationPermission()
  
  fun hasCoarseLocationPermission(): Boolean =
    permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
  
  fun hasFineLocationPermission(): Boolean =
    permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
  
  /**
   * We check only if provider GPS is enabled.
   */
  fun isLocationManagerEnabled(): Boolean = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
}
