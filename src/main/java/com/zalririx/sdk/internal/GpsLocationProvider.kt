/*
 * Adapts Android's LocationManager GPS updates to the SDK's position-provider interfaces, passing
 * status subscriptions and settings-change callbacks to the injected handlers.
 * requestLocationUpdates records the accuracy level and time mode, and removes existing updates
 * when the level changes. registerLocationUpdates then stores the listener in pendingCallback and
 * has LocationUpdatesRequester register locationUpdateListener on the main dispatcher. Both stop
 * paths clear pendingCallback and remove that same listener. createPosition turns a Location into
 * a server clock sample, built either from the fix's elapsed realtime or from the current server
 * time.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.withContext

class GpsLocationProvider(
        private val context: Context,
        private val serverClock: ServerClock,
        val locationVerifier: LocationProviderResolver,
        private val locationPermissionChecker: LocationPermissionChecker,
        private val locationStatusHandler: ResultSubscription,
        private val locationSettingsChangeHandler: ResultListener,
        private val dispatcherProvider: DispatcherProvider
) : CompositeListener, ResultListener, ResultSubscription, PositionProvider {

    /**
     * The safe cast yields null instead of throwing when no LocationManager is returned;
     * registerLocationUpdates then reports a FAILED error, and the stop paths do nothing.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * One listener instance is created and reused, so removeUpdates in the stop paths removes
     * exactly the listener that was registered.
     */
    val locationUpdateListener = GpsLocationListener(this)

    /**
     * Set by registerLocationUpdates and cleared by both stop paths, so it is non-null only while
     * updates are requested.
     */
    var pendingCallback: ((Any?) -> Unit)? = null

    /**
     * Null until the first request, so the first call always takes the level-changed branch.
     */
    var accuracyLevel: PositioningAccuracyLevel? = null

    /**
     * Read by createPosition to choose between the fix's elapsed realtime and the current server
     * time.
     */
    var useElapsedRealtime: Boolean = false

    override fun subscribe(callback: Function1<Any?, Any?>) {
        locationStatusHandler.subscribe(callback)
    }

    override fun unsubscribe() {
        locationStatusHandler.unsubscribe()
    }

    override fun hasLocationPermissions(): Boolean {
        return locationPermissionChecker.hasAllLocationPermissions()
    }

    override fun isGpsEnabled(): Boolean {
        return LocationProviderChecker.isLocationProviderEnabled(LocationManager.GPS_PROVIDER, context)
    }

    override suspend fun requestLocationUpdates(positioningAccuracyLevel: PositioningAccuracyLevel, listener: (Any?) -> Unit, useElapsedRealtime: Boolean): arrow.core.Either<PositionMonitorException, Unit> {
        this.useElapsedRealtime = useElapsedRealtime
        // Both branches register the listener; only a change of level first removes existing
        // updates. Example: with accuracyLevel null and a first request at level X, null differs
        // from X, so the level is stored, updates are removed, and then the listener is
        // registered.
        return if (accuracyLevel != positioningAccuracyLevel) {
            accuracyLevel = positioningAccuracyLevel
            val result = stopLocationUpdates()
            // If stopping reports an error, the new level stays stored but no listener is
            // registered.
            if (result is arrow.core.Either.Left) return result

            registerLocationUpdates(positioningAccuracyLevel, listener)
        } else {
            // If location updates are already requested with same accuracyLevel, we do not need to restart it.
            registerLocationUpdates(positioningAccuracyLevel, listener)
        }
    }

    override suspend fun stopLocationUpdates(): arrow.core.Either<PositionMonitorException, Unit> {
        pendingCallback = null
        locationManager?.removeUpdates(locationUpdateListener)
        return arrow.core.Either.Right(Unit)
    }

    override fun onComplete() {
        locationSettingsChangeHandler.onComplete()
    }

    override fun onResult(callback: () -> Unit) {
        locationSettingsChangeHandler.onResult(callback)
    }

    // Location updates are requested on the main dispatcher.
    suspend fun registerLocationUpdates(accuracyLevel: PositioningAccuracyLevel, listener: (Any?) -> Unit): arrow.core.Either<PositionMonitorException, Unit> =
            if (locationManager == null) {
                arrow.core.Either.Left(PositionMonitorException("could not create LocationManager", null, PositionProviderStatus.FAILED))
            } else {
                pendingCallback = listener
                // withContext suspends the caller until the requester has run on the main
                // dispatcher; only then is Right returned.
                withContext(dispatcherProvider.main) { LocationUpdatesRequester(locationManager, accuracyLevel, this@GpsLocationProvider)() }
                arrow.core.Either.Right(Unit)
            }

    override fun checkPermission() = hasLocationPermissions()
    override fun hasRequiredAccuracy() = isGpsEnabled()
    /**
     * Each status value is cast to PositionProviderStatus, so any other value delivered by the
     * subscription throws ClassCastException.
     */
    override fun addStatusListener(listener: (PositionProviderStatus) -> Unit) = subscribe { listener(it as PositionProviderStatus) }
    override fun stopStatusListener() = unsubscribe()

    override fun stop() {
        pendingCallback = null
        locationManager?.removeUpdates(locationUpdateListener)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun updatePosition(level: PositioningAccuracyLevel, callback: (List<PositionEvent>) -> Unit, useElapsedTime: Boolean) =
        awaitPositions(requestLocationUpdates(level, { callback(it as List<PositionEvent>) }, useElapsedTime).leftOrNull())

    fun createPosition(location: Location): ServerClockSample {
        return if (useElapsedRealtime) {
            // Nanoseconds divided by 1,000,000 give milliseconds, e.g. 5,250,000,000 ns becomes
            // 5,250 ms; integer division drops any sub-millisecond remainder.
            serverClock.now(Duration.ofMillis(location.elapsedRealtimeNanos / 1000000))
        } else {
            serverClock.currentTime()
        }
    }
}
