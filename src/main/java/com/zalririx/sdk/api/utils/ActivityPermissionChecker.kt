package com.zalririx.sdk.api.utils

import android.Manifest
import android.content.Context

/**
 * Devices on Android Q or later need the platform permission; older devices are checked against
 * the Play services permission instead.
 */
class ActivityPermissionChecker(context: Context) : PermissionChecker(context) {
  
  /**
   * Check if the user has given the required activity permission.
   * From 10+ we need runtime permission: android.permission.ACTIVITY_RECOGNITION
   */
  fun hasActivityPermission(): Boolean {
    return if (AndroidVersionChecker.deviceRunsAtLeastAndroidQ()) {
      permissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
    } else {
      permissionGranted(ACTIVITY_RECOGNITION_GMS)
    }
  }

  companion object {
    const val ACTIVITY_RECOGNITION_GMS =
      "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
  }
}
