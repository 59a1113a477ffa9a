/*
 * Wraps the fused location client so position updates can be started, retuned to an accuracy level
 * and stopped, with each delivered batch of locations turned into position events.
 * restartPositionRequests opens a request gate, builds a request for the level, removes the
 * current registration when the level changed, then hands off to requestLocationUpdates, which
 * checks location settings before registering on the main looper. stop and stopLocationUpdates
 * close the gate, clear the callback and remove the registration. State shared across these calls
 * is the gate, the last accuracy level, the lazily created client and the current callback. Status
 * subscription and settings-change calls are forwarded to the injected handlers.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import java.util.concurrent.atomic.AtomicBoolean
import result.ApiResult as ApiResult2

/**
 * Each ResultListener and ResultSubscription call is only forwarded to one of the two injected
 * handlers; no state here is touched by them.
 */
class FusedLocationProvider(
    private val context: Context,
    private val serverClock: ServerClock,
    private val locationVerifier: LocationProviderResolver,
    private val locationPermissionChecker: LocationPermissionChecker,
    private val locationSettingsChecker: LocationSettingsChecker,
    private val locationStatusHandler: ResultSubscription,
    private val locationSettingsChangeHandler: ResultListener
): LocationUpdatesSource, ResultListener, ResultSubscription, PositionProvider {
    /**
     * Null until the first restart; restartPositionRequests compares against it to decide whether
     * the current registration must be removed first.
     */
    private var accuracyLevel: PositioningAccuracyLevel? = null
    /**
     * Created on the first requestLocationUpdates; while it is null, the removal calls have
     * nothing to act on.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Set just before registering and cleared on every stop or removal, so it always targets the
     * listener of the latest request.
     */
    internal var locationCallback: ((List<Location>) -> Unit)? = null
    /**
     * Opened by restartPositionRequests and closed by stopLocationUpdates and stop; a stop that
     * lands during the settings check makes checkSettingsAndRequest skip the registration.
     */
    private val requestGate = AtomicBoolean(false)
    /**
     * The same instance is used to register and to remove, so removal matches the earlier
     * registration.
     */
    private val settingsListener = LocationResultCallback(this)

    override fun onResult(function: () -> Unit) {
        locationSettingsChangeHandler.onResult(function)
    }

    override fun onComplete() {
        locationSettingsChangeHandler.onComplete()
    }

    override fun subscribe(listener: Function1<Any?, Any?>) {
        locationStatusHandler.subscribe(listener)
    }

    override fun unsubscribe() {
        locationStatusHandler.unsubscribe()
    }

    /**
     * A failed settings check is returned unchanged and nothing is registered.
     */
    suspend fun requestLocationUpdates(
        locationRequest: LocationRequest,
        listener: (List<PositionEvent>) -> Unit,
        useElapsedTime: Boolean
    ): ApiResult2<*, *> {
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }
        return when (val settingsResult = locationSettingsChecker.checkLocationSettings(locationRequest)) {
            is ApiResult2.Success -> checkSettingsAndRequest(locationRequest, listener, useElapsedTime)
            is ApiResult2.Failure -> settingsResult
        }
    }

    companion object {
        /**
         * With elapsed time, a location with elapsedRealtimeNanos 5_000_000_000 gives 5000 ms,
         * which the server clock converts; otherwise the current server time is used for every
         * location in the batch.
         */
        private fun mapLocationsToEvents(
            listener: (List<PositionEvent>) -> Unit,
            provider: FusedLocationProvider,
            useElapsedTime: Boolean,
            locations: List<Location>
        ) = listener(
            locations.map { location ->
                val serverClockSample = if (useElapsedTime) {
                    // Integer division drops the sub-millisecond part, e.g. 1_999_999 ns becomes 1
                    // ms.
                    val localTime = Duration.ofMillis(location.elapsedRealtimeNanos / 1_000_000)
                    provider.serverClock.now(localTime)
                } else {
                    provider.serverClock.currentTime()
                }
                PositionEvent.ofGpsProvider(location, serverClockSample, provider.locationVerifier)
            }
        )
    }

    private suspend fun checkSettingsAndRequest(
        locationRequest: LocationRequest,
        listener: (List<PositionEvent>) -> Unit,
        useElapsedTime: Boolean
    ): ApiResult2<*, *> {
        // Its only caller creates the client first, so this failure carries status FAILED for a
        // client that could not be obtained.
        val client = fusedLocationClient
            ?: return ApiResult2.Failure(
                PositionMonitorException("fusedLocationProviderClient is null", null, PositionProviderStatus.FAILED)
            )
        // Nothing is requested while position requests are not enabled
        if (!requestGate.get()) {
            // A closed gate is not an error: the caller sees Success with nothing registered.
            return ApiResult2.Success(Unit)
        }
        // Assigned before registering so the first delivered batch already finds a callback.
        locationCallback = { locations -> mapLocationsToEvents(listener, this, useElapsedTime, locations) }
        // Passing the main looper means location deliveries run on the main thread.
        val task = client.requestLocationUpdates(locationRequest, settingsListener, Looper.getMainLooper())
        return when (val taskResult = task.awaitResultOrFailure()) {
            is ApiResult2.Success -> ApiResult2.Success(taskResult.value)
            is ApiResult2.Failure -> {
                // The task error is rewrapped with status FAILED, keeping it as cause and its
                // message as the message.
                val exception = taskResult.error as Exception
                ApiResult2.Failure(
                    PositionMonitorException(exception.message, exception, PositionProviderStatus.FAILED)
                )
            }
        }
    }

    /**
     * Closes the gate as well, so a later settings check cannot register again until the next
     * restart.
     */
    override suspend fun stopLocationUpdates(): ApiResult2<*, *> =
        removeLocationUpdates(restartRequest = true)

    /**
     * restartRequest false is used when swapping levels, keeping the gate open for the request
     * that follows.
     */
    private suspend fun removeLocationUpdates(restartRequest: Boolean): ApiResult2<*, *> {
        if (restartRequest) {
            requestGate.set(false)
        }
        locationCallback = null
        // With no client there is nothing to remove and Success comes back at once; otherwise the
        // removal task is awaited first.
        fusedLocationClient?.removeLocationUpdates(settingsListener)?.awaitResultOrFailure() ?: return ApiResult2.Success(Unit)
        return ApiResult2.Success(Unit)
    }

    override suspend fun restartPositionRequests(
        accuracyLevel: PositioningAccuracyLevel,
        listener: (List<PositionEvent>) -> Unit,
        useElapsedTime: Boolean
    ): ApiResult2<*, *> {
        // Opened first so that the request made further down is not skipped by the gate.
        requestGate.set(true)
        SdkLog.debug("gb", "restartPositionRequests() accuracyLevel=${accuracyLevel}")
        // HIGH gives 2000 ms and BALANCED 15000 ms; the same value also serves as the minimum
        // update interval.
        val interval = when (accuracyLevel) {
            PositioningAccuracyLevel.HIGH -> 1000L * 2
            PositioningAccuracyLevel.BALANCED -> 1000L * 15
        }
        // 100 and 102 are the fused provider's high-accuracy and balanced-power priorities.
        val priority = when (accuracyLevel) {
            PositioningAccuracyLevel.HIGH -> 100
            PositioningAccuracyLevel.BALANCED -> 102
        }
        // A minimum distance of 0 lets updates arrive even when the device has not moved.
        val request = LocationRequest.Builder(interval)
            .setMinUpdateIntervalMillis(interval)
            .setMinUpdateDistanceMeters(0F)
            .setPriority(priority)
            .build()

        // Same level: no removal, the request is simply made again with the new listener.
        if (this.accuracyLevel == accuracyLevel) {
            SdkLog.debug("gb", "restartPositionRequests() accuracyLevel=${accuracyLevel} is already running")
            return requestLocationUpdates(request, listener, useElapsedTime)
        }

        // Stored before the removal, so even when removal fails a later call with this level takes
        // the branch above.
        this.accuracyLevel = accuracyLevel
        return when (val removeResult = removeLocationUpdates(restartRequest = false)) {
            is ApiResult2.Success -> requestLocationUpdates(request, listener, useElapsedTime)
            is ApiResult2.Failure -> removeResult
        }
    }

    override fun hasLocationPermissions(): Boolean = locationPermissionChecker.hasAllLocationPermissions()
    /**
     * Network provider availability is what hasRequiredAccuracy reports below.
     */
    override fun isNetworkProviderEnabled(): Boolean = LocationProviderChecker.isLocationProviderEnabled(LocationManager.NETWORK_PROVIDER, context)

    override fun checkPermission() = hasLocationPermissions()
    override fun hasRequiredAccuracy() = isNetworkProviderEnabled()
    /**
     * Every status value is cast to PositionProviderStatus before reaching the listener.
     */
    override fun addStatusListener(listener: (PositionProviderStatus) -> Unit) = subscribe { listener(it as PositionProviderStatus) }
    override fun stopStatusListener() = unsubscribe()

    /** The position jobs waiting in updatePosition: a cancelled job's stop leaves the request of the job that replaced it. */
    private val waitingJobs = java.util.concurrent.atomic.AtomicInteger()

    /**
     * Unlike removeLocationUpdates, the removal here is not awaited.
     */
    override fun stop() {
        if (waitingJobs.get() > 0) return
        requestGate.set(false)
        locationCallback = null
        fusedLocationClient?.removeLocationUpdates(settingsListener)
    }

    /**
     * The counter rises before the restart and falls in finally, even on cancellation; the
     * restart's failure error, or null on success, goes to awaitPositions, and the Nothing return
     * means this only ends by throwing.
     */
    override suspend fun updatePosition(level: PositioningAccuracyLevel, callback: (List<PositionEvent>) -> Unit, useElapsedTime: Boolean): Nothing {
        waitingJobs.incrementAndGet()
        try {
            awaitPositions((restartPositionRequests(level, callback, useElapsedTime) as? ApiResult2.Failure)?.error)
        } finally {
            waitingJobs.decrementAndGet()
        }
    }
}
