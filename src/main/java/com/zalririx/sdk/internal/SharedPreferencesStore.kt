package com.zalririx.sdk.internal

import android.content.SharedPreferences

/**
 * The motion data version, kept in the SDK's shared preferences through MotionDataVersionReader
 * and MotionDataVersionWriter.
 */
class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences,
    val dispatcherProvider: DispatcherProvider
) : MotionDataVersionRepository {

    override fun shouldRegisterSensorsData(): Boolean = MotionDataVersionReader(this).read()

    override fun clearIfOutDated() {
        if (!shouldRegisterSensorsData()) sharedPreferences.edit().remove("current_motion_data_version").commit()
    }

    override fun onTrackerStarted() = MotionDataVersionWriter(this).write()
}
