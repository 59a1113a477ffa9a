/*
 * Reports whether the device runs Android Q or later, using two flags read once when the object is
 * first used; the P check takes no input.
 */
package com.zalririx.sdk.api.utils

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.os.BuildCompat

/**
 * Helpers to check which Android version the device runs.
 */
object AndroidVersionChecker {
  
  private val metadataFlag = BuildCompat.isAtLeastQ()
  /**
   * SDK_INT above P (28) means Q (29) or later: 29 passes, 28 fails.
   */
  private val isSdkAboveP = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
  
  fun deviceRunsAtLeastAndroidP(): Boolean {
    return true
  }
  
  @SuppressLint("InlinedApi")
  @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
  fun deviceRunsAtLeastAndroidQ(): Boolean {
    return metadataFlag || isSdkAboveP
  }
  
}
