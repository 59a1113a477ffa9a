/*
 * Registers a GnssStatusCallback with a LocationManager so status events arrive on the given
 * handler, and passes the listener up to ListenerHolder. The callback built in register is kept
 * for unregister, which removes it from the manager and clears the field.
 */
package com.zalririx.sdk.internal

import android.Manifest
import android.annotation.SuppressLint
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission

@RequiresApi(Build.VERSION_CODES.N)
class GnssStatusMonitor(listener: FunctionObserverAdapter, private val handler: Handler) :
    ListenerHolder(listener) {

    /**
     * Null until register runs and again after unregister, so a repeated unregister does nothing.
     */
    private var callback: GnssStatusCallback? = null

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun register(locationManager: LocationManager) {
        val callback = GnssStatusCallback(this, locationManager)
        locationManager.registerGnssStatusCallback(callback, handler)
        this.callback = callback
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun unregister(locationManager: LocationManager) {
        callback?.let { locationManager.unregisterGnssStatusCallback(it) }
        callback = null
    }
}
