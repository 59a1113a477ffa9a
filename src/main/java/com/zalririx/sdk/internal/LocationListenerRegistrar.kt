/*
 * Adapts GNSS status monitoring to ResultSubscription. subscribe registers a GnssStatusMonitor
 * with the system location manager, forwarding each update to the listener through the given
 * handler, and unsubscribe unregisters that monitor. When no LocationManager is available, both
 * methods do nothing.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.LocationManager
import android.os.Handler

internal class LocationListenerRegistrar(
    private val context: Context,
    private val handler: Handler,
) : ResultSubscription {
    private var locationListener: GnssStatusMonitor? = null

    override fun subscribe(listener: (Any?) -> Any?) {
        with(context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager) {
            this?.let {
                val monitor = GnssStatusMonitor(FunctionObserverAdapter { listener(it) }, handler)
                monitor.register(it)
                // The monitor is kept so that unsubscribe can unregister the same instance.
                locationListener = monitor
            }
        }
    }

    override fun unsubscribe() {
        with(context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager) {
            this?.let { manager ->
                locationListener?.apply {
                    unregister(manager)
                    // Clearing the field turns a repeated unsubscribe into a no-op.
                    locationListener = null
                }
            }
        }
    }
}
