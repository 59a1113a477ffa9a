/*
 * Records "0.0.5" as the current motion data version, the value MotionDataVersionReader checks,
 * using a blocking commit.
 */
package com.zalririx.sdk.internal

class MotionDataVersionWriter(private val store: SharedPreferencesStore) {
  fun write() {
    val editor = store.sharedPreferences.edit()
    editor.putString(
      "current_motion_data_version",
      "0.0.5"
    )
    editor.commit()
  }
}
