/*
 * Reports true only when the stored motion data version is exactly "0.0.5". A missing key reads as
 * null and gives false.
 */
package com.zalririx.sdk.internal

class MotionDataVersionReader(private val store: SharedPreferencesStore) {

  fun read(): Boolean {
    val currentVersion: String? = store.sharedPreferences.getString(
      "current_motion_data_version",
      null
    )
    return currentVersion == "0.0.5"
  }
}
