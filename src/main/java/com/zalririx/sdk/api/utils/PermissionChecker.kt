package com.zalririx.sdk.api.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Any result other than PERMISSION_GRANTED counts as not granted for every subclass.
 */
open class PermissionChecker(private val context: Context) {
  
  /**
   * Helper util to verify if a permission is granted or not
   */
  fun permissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
