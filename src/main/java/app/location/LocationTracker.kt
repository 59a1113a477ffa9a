package app.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import at.talrerix.ts.data.models.infocards.TsLocation
import at.talrerix.ts.data.models.infocards.toTsLocation
import javax.inject.Inject
import utils.LocationPermissions

/**
 * The device's last known location, for requests that depend on where the user is. Null without
 * a location permission or when no provider knows a location yet.
 */
class LocationTracker @Inject constructor(private val context: Context) {
    @Suppress("MissingPermission")
    fun getLocation(): TsLocation? {
        if (!LocationPermissions.hasPermission(context)) return null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull(Location::getTime)
            ?.toTsLocation()
    }
}
