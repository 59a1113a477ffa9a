/*
 * Checks how SharedPreferencesStore uses its stored motion-data version to decide whether sensor
 * data must be registered, with Robolectric standing in for Android preferences.
 */
package com.zalririx.sdk.internal

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MotionDataVersionTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sdk", Context.MODE_PRIVATE)
    private val store = SharedPreferencesStore(prefs, DispatcherProviderImpl())

    @Test
    fun sensorDataIsRegisteredOnceATrackerStartedWithTheCurrentVersion() {
        assertFalse(store.shouldRegisterSensorsData())
        store.onTrackerStarted()
        assertTrue(store.shouldRegisterSensorsData())
    }

    @Test
    fun anOlderVersionIsDroppedAndTheCurrentOneKept() {
        // The old version goes in under the key the store reads, and commit writes it before
        // clearIfOutDated runs.
        prefs.edit().putString("current_motion_data_version", "0.0.4").commit()
        store.clearIfOutDated()
        assertNull(prefs.getString("current_motion_data_version", null))

        // A version written by onTrackerStarted survives clearIfOutDated, so registration is still
        // due.
        store.onTrackerStarted()
        store.clearIfOutDated()
        assertTrue(store.shouldRegisterSensorsData())
    }
}
