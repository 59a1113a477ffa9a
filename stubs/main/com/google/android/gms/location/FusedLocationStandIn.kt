/*
 * Stand-in for Google Play services' location API, whose service app is not on this host
 * (Robolectric): the fused client's positions come from Android's LocationManager and the location
 * settings check from its provider switches. Only the members the app and the SDK call.
 */
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Both clients read the system LocationManager; the fused client keeps each callback's platform
 * listener, so a later request or removal with that callback replaces or unregisters it.
 */
object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}

class LocationRequest private constructor(
    val priority: Int,
    val intervalMillis: Long,
    val minUpdateIntervalMillis: Long,
    val minUpdateDistanceMeters: Float,
) {
    class Builder(private var priority: Int, private val intervalMillis: Long) {
        constructor(intervalMillis: Long) : this(Priority.PRIORITY_BALANCED_POWER_ACCURACY, intervalMillis)

        private var minUpdateIntervalMillis = intervalMillis
        private var minUpdateDistanceMeters = 0f

        fun setPriority(priority: Int) = apply { this.priority = priority }

        fun setMinUpdateIntervalMillis(millis: Long) = apply { minUpdateIntervalMillis = millis }

        fun setMinUpdateDistanceMeters(meters: Float) = apply { minUpdateDistanceMeters = meters }

        fun build() = LocationRequest(priority, intervalMillis, minUpdateIntervalMillis, minUpdateDistanceMeters)
    }
}

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}

/** High accuracy asks the GPS provider, any other priority the network one (else whichever exists). */
@SuppressLint("MissingPermission")
class FusedLocationProviderClient(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    val lastLocation: Task<Location?>
        get() = Tasks.forResult(
            locationManager.allProviders.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        )

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        removeLocationUpdates(callback)
        val wanted = if (request.priority == Priority.PRIORITY_HIGH_ACCURACY) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        val provider = wanted.takeIf { it in locationManager.allProviders } ?: locationManager.allProviders.firstOrNull()
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "no location provider")))
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        synchronized(listeners) { listeners[callback] = listener }
        // The request's intervalMillis is ignored: updates come at most every
        // minUpdateIntervalMillis from the one provider chosen above, whereas Google Play services
        // aims for intervalMillis.
        locationManager.requestLocationUpdates(provider, request.minUpdateIntervalMillis, request.minUpdateDistanceMeters, listener, looper)
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        synchronized(listeners) { listeners.remove(callback) }?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = ArrayList<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse

object LocationSettingsStatusCodes {
    const val RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED
    const val SETTINGS_CHANGE_UNAVAILABLE = 8502
}

/** Location switched off can't be resolved by a dialog here: the check says so. */
class SettingsClient(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The request's location requests are ignored, and only whether location is switched on is
     * checked, whereas Google Play services checks the settings against those requests.
     */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        if (LocationManagerCompat.isLocationEnabled(locationManager)) Tasks.forResult(LocationSettingsResponse())
        else Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
}
