/*
 * Runs FusedLocationProvider against Robolectric's shadowed LocationManager: permissions and
 * provider switches are set on the shadows, and updatePosition runs in an IO coroutine. A
 * simulated GPS fix must come back as one PositionEvent. With location switched off, it must
 * instead throw PositionMonitorException with a settings status. idleUntil alternates idling the
 * main looper with short sleeps, so callbacks posted there run while the coroutine waits on
 * another thread. The last test dispatches a power event on TrackingMonitorImpl to a listener that
 * removes itself during delivery.
 */
package com.zalririx.sdk.internal

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.PowerEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's fused position provider on this host: the device's positions reach the position job. */
@RunWith(RobolectricTestRunner::class)
class FusedLocationProviderTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * now() always reports the client source with the current instant; every other member does
     * nothing or answers false.
     */
    private object DeviceTime : ServerClock {
        override fun setTimeFromServerAsync() {}
        override fun isSynced() = false
        override fun now(elapsedRealtimeMs: Duration) = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now())
        override fun setServerTime(time: Instant) {}
        override fun isBeforeServerTime(timeToCompare: Instant) = false
    }

    private fun provider(): FusedLocationProvider {
        val permissions = LocationPermissionChecker(app)
        // A subscription that never calls back, so no status result ever reaches the provider.
        val noStatus = object : ResultSubscription {
            override fun subscribe(callback: Function1<Any?, Any?>) {}
            override fun unsubscribe() {}
        }
        return FusedLocationProvider(
            app, DeviceTime, LocationProviderResolver(), permissions,
            LocationSettingsChecker(permissions, app), noStatus, LocationSettingsObserver(app)
        )
    }

    private fun idleUntil(done: () -> Boolean) {
        // At most 200 rounds of about 10 ms each, roughly two seconds; on timeout it returns
        // quietly and the assertions that follow report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun positionsOfTheDeviceReachTheListener() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val received = CopyOnWriteArrayList<PositionEvent>()
        // Launched off the test thread, so the test stays free to drive the looper and the shadow.
        val job = CoroutineScope(Dispatchers.IO).launch {
            provider().updatePosition(PositioningAccuracyLevel.HIGH, { received += it }, false)
        }

        // The fix is simulated only once the provider has registered a GPS request, so a listener
        // is there to receive it.
        idleUntil { shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.185
            longitude = 16.376
            accuracy = 8f
            time = System.currentTimeMillis()
        })
        idleUntil { received.isNotEmpty() }
        job.cancel()

        // single() also fails unless exactly one event arrived; coordinates are compared within
        // 1e-9.
        assertEquals(48.185, received.single().latitude, 1e-9)
        assertEquals(16.376, received.single().longitude, 1e-9)
    }

    @Test
    fun locationSwitchedOffStopsTheJobWithAFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Permissions are granted and only location is off, so the failure must come from the
        // settings.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // Set on an IO thread and read on the test thread, hence the atomic reference.
        val failure = AtomicReference<PositionMonitorException?>()
        val job = CoroutineScope(Dispatchers.IO).launch {
            try {
                provider().updatePosition(PositioningAccuracyLevel.HIGH, {}, false)
            } catch (e: PositionMonitorException) {
                failure.set(e)
            }
        }
        idleUntil { failure.get() != null }
        job.cancel()

        assertEquals(PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE, failure.get()?.positionProviderStatus)
    }

    @Test
    fun aPowerListenerThatLeavesOnItsEventDoesNotKeepItFromTheNextOne() {
        val monitor = TrackingMonitorImpl(app, DeviceTime)
        val received = mutableListOf<String>()
        val leaving = object : ValueSinkMarker {
            override fun accept(value: Any) {
                received += "leaving"
                // Removes itself while the monitor is still delivering this event.
                monitor.removeListener(this)
            }
        }
        monitor.addListener(leaving)
        monitor.addListener(object : ValueSinkMarker {
            override fun accept(value: Any) {
                received += "staying"
            }
        })

        // The event's values are not checked; any power event serves.
        monitor.dispatchPowerEvent(PowerEvent(0.5f, false, false, DeviceTime.currentTime()))
        monitor.clearListeners()

        // The second listener still gets the event after the first removed itself mid-dispatch,
        // and the order of adding is kept.
        assertEquals(listOf("leaving", "staying"), received)
    }
}
