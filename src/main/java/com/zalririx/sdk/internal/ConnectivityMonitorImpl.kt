/*
 * Keeps a synchronized set of connectivity listeners and runs the connectivity provider only while
 * the set is non-empty. The provider starts when the first listener is added and stops when the
 * last is removed or the set is cleared. Each of those stops also forgets the last known event. A
 * newly registered listener is first sent that cached event, if there is one. addListener and
 * removeListener go through register and unregister. currentConnection reads the active network
 * type directly from the system, apart from the listeners.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.net.ConnectivityManager
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import java.util.Collections

class ConnectivityMonitorImpl(
    val connectivityProvider: ConnectivityMonitor,
    val serverClock: ServerClock,
    val stateChangeEventListener: (StateChangeEvent) -> Unit) : MarkerX2 {
    
    /**
     * Cached event sent to each new listener on register; it is reset to null every time
     * monitoring stops.
     */
    var lastConnectivityEvent: ConnectivityEvent? = null;

    /**
     * Check-then-act steps also lock on this set, so a size check and the matching start or stop
     * happen together.
     */
    val listeners: MutableSet<ConnectivityListener> = Collections.synchronizedSet(HashSet())
    override fun getType() = ActivityType.CONNECTIVITY

    override fun addListener(listener: ConnectivityListener) {
        register(listener)
    }

    override fun clearListeners() {
        // Drops every listener at once and stops the provider, however many listeners were
        // registered.
        synchronized(listeners) {
            listeners.clear()
        }
        lastConnectivityEvent = null
        connectivityProvider.stop()
    }

    override fun removeListener(listener: ConnectivityListener) {
        unregister(listener)
    }

    /**
     * Registers a connectivity listener
     *
     * @param connectivityEventListener the listener to be registered
     */
    fun register(connectivityEventListener: ConnectivityListener) {
        SdkLog.debug(TAG, "register() connectivityEventListener=${connectivityEventListener.hashCode()}")

        // The replay happens outside the lock and before the add. A listener that is already
        // registered still gets the event, but add returns false, so the provider is not started a
        // second time.
        lastConnectivityEvent?.let {
            SdkLog.debug(TAG, "register() notify lastKnownConnectivityEvent")
            connectivityEventListener.handleEvent(it)
        }

        synchronized(listeners) {
            val added = listeners.add(connectivityEventListener)
            // In case of 1st listener start monitor.
            if(added && listeners.size == 1) {
                connectivityProvider.start(
                    ConnectivityChangedFunction(
                        this
                    )
                )
            }
        }
    }

    fun unregister(connectivityEventListener: ConnectivityListener) {
        SdkLog.debug(
            TAG, "unregister() connectivityEventListener=${connectivityEventListener.hashCode()}" +
                " containing ${listeners.size} elements"
        )
        synchronized(listeners) {
            // An unregister on an empty set does nothing, so the provider is not stopped twice.
            // Removing an unknown listener from a non-empty set leaves it non-empty, so nothing
            // stops.
            if (listeners.isNotEmpty()) {
                listeners.remove(connectivityEventListener)
                if (listeners.isEmpty()) {
                    // no listeners remaining
                    // Connectivity will not be monitored
                    // and we need to reset the last
                    // known connectivity event
                    lastConnectivityEvent = null
                    connectivityProvider.stop()
                }
            }
        }
    }

    fun currentConnection(): ConnectivityEvent.Connection {
        val connectivityManager = connectivityProvider.context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager

        // A missing ConnectivityManager, or a network that is neither connected nor connecting,
        // maps to none. An active network of another type, such as ethernet, maps to other.
        val currentNetworkInfo = connectivityManager?.activeNetworkInfo?.takeIf { it.isConnectedOrConnecting }
        return when (currentNetworkInfo?.type) {
            ConnectivityManager.TYPE_MOBILE -> ConnectivityEvent.Connection.cellular
            ConnectivityManager.TYPE_WIFI -> ConnectivityEvent.Connection.wifi
            null -> ConnectivityEvent.Connection.none
            else -> ConnectivityEvent.Connection.other
        }
    }

    internal companion object {
        val TAG = "z2"
    }
}
