/*
 * Connects Play services activity recognition to SDK listeners. Adding the first listener
 * registers this object as a non-exported receiver for an action limited to this app's package. It
 * also asks the ActivityRecognitionClient to deliver results to a PendingIntent for that action
 * every 5000 ms. Removing the last listener reverses both steps. Each broadcast with results
 * becomes one ActivityEvent, stamped with the result time shifted by the server clock offset, and
 * is handed to a copy of the listener list. Failed enable or remove tasks are passed to the
 * listeners' onError.
 */
package com.zalririx.sdk.internal

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.utils.ActivityPermissionChecker
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.ActivityEvent
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult

internal class ActivityUpdatesReceiver(
    private val context: Context,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val serverClock: ServerClock,
    private val activityPermissionChecker: ActivityPermissionChecker,
) :
    BroadcastReceiver(), DomainCallback {
    /**
     * Adding, removing, clearing and copying happen under synchronized(listeners); the change from
     * empty to one entry starts updates and the change back to empty stops them.
     */
    private val listeners: MutableList<ActivityListener> = ArrayList()
    override fun getType(): ActivityType = ActivityType.ACTIVITY

    /**
     * Without activity permission the listener is dropped with only a warning, and duplicates are ignored.
     */
    override fun addListener(activityListener: ActivityListener) {
        if (activityPermissionChecker.hasActivityPermission()) {
            synchronized(listeners) {
                if (!listeners.contains(activityListener)) {
                    listeners.add(activityListener)
                    // Only the move from zero to one listener starts updates, so later distinct
                    // listeners share the existing registration; a duplicate never reaches this
                    // check.
                    if (listeners.size == 1) {
                        startUpdates()
                    }
                }
            }
        } else {
            SdkLog.warn("c", "Activity permission not granted, will abort.")
        }
    }

    override fun removeListener(listener: ActivityListener) {
        removeListenerInstance(listener)
    }

    /**
     * With [A] registered, removing B leaves [A] and updates keep running; removing A leaves []
     * and calls stopUpdates.
     */
    fun removeListenerInstance(listener: ActivityListener) {
        SdkLog.debug(
            "c",
            "unregister() activityListener=${listener.hashCode()} containing ${listeners.size} elements"
        )
        synchronized(listeners) {
            // On an already empty list nothing is removed and stopUpdates is not called again.
            if (listeners.isNotEmpty()) {
                listeners.remove(listener)
                if (listeners.isEmpty()) {
                    stopUpdates()
                }
            }
        }
    }

    /**
     * stopUpdates runs outside the lock and even if the list was already empty; the unregister
     * failure that follows is caught inside stopUpdates.
     */
    override fun clearListeners() {
        synchronized(listeners) { listeners.clear() }
        if (activityPermissionChecker.hasActivityPermission()) {
            stopUpdates()
        }
    }

    fun stopUpdates() {
        // unregisterReceiver throws when this receiver is not registered, so repeated stops only
        // log.
        try {
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            SdkLog.debug("c", "Already unregistered")
        }
        // Request code, action, package and flags match startUpdates, so this PendingIntent
        // matches the registered one and removeActivityUpdates can find it.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(DETECTED_ACTIVITIES).setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
            )
        activityRecognitionClient.removeActivityUpdates(pendingIntent)
            .addOnSuccessListener { onRemoveSuccess(it) }
            .addOnFailureListener { onRemoveFailure(this, it) }
    }

    /**
     * The receiver is registered before updates are requested so it is already listening when the
     * first result is broadcast.
     */
    fun startUpdates() {
        ContextCompat.registerReceiver(
            context,
            this,
            IntentFilter(DETECTED_ACTIVITIES),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(DETECTED_ACTIVITIES).setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
            )
        // 5000L is the requested detection interval in milliseconds; success and failure arrive
        // later on the Task callbacks.
        activityRecognitionClient.requestActivityUpdates(5000L, pendingIntent)
            .addOnSuccessListener { onEnableSuccess(it) }
            .addOnFailureListener { onEnableFailure(this, it) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // extractResult gives null for an intent without a recognition result, which leads to the
        // else branch.
        val result = ActivityRecognitionResult.extractResult(intent)
        if (result?.probableActivities != null) {
            val activities = result.probableActivities
            SdkLog.info("c", "activities detected")
            val instant = Instant.ofEpochMilli(result.time)
            // serverClock must be a ServerTimeClock here, otherwise the cast throws
            // ClassCastException.
            val deviceOffset = (serverClock as ServerTimeClock).offset
            // The offset is added to the result time, or zero when no offset is known; a result
            // time of 1000 ms with an offset of 200 ms gives 1200 ms.
            val event =
                ActivityEvent(TrackingEventSource.APP,
                    ServerClockSample(
                        ServerClockTimeSource.CLIENT_SERVER_FIXED_OFFSET,
                        instant.add(deviceOffset ?: Duration.zero())
                    )
                )
            // Each detected activity sets its own confidence in the event.
            for (detectedActivity in activities) {
                event.setActivity(detectedActivity)
            }
            // Listeners get a copy of the list, so callbacks run without the lock and may add or
            // remove listeners safely.
            for (listener in synchronized(listeners) { ArrayList(listeners) }) {
                listener.onActivityEvent(event)
            }
        } else {
            SdkLog.info("c", "got broadcast but NO activities detected")
        }
    }

    companion object {
        /**
         * The filter and both PendingIntents use this one action, so all three must stay
         * identical.
         */
        private const val DETECTED_ACTIVITIES = "com.zalririx.sdk.internal.utils.DETECTED_ACTIVITIES"

        private fun onEnableSuccess(aVoid: Void?) {
            SdkLog.info(
                "c",
                "Activity Updates Enabled"
            )
        }

        /**
         * The error is logged only when SdkLog.enabled, but it is always sent to the listeners
         * registered at this moment.
         */
        private fun onEnableFailure(instance: ActivityUpdatesReceiver, exception: Exception) {
            if (SdkLog.enabled) {
                Log.e(
                    "c",
                    "Updates Not Enabled",
                    exception
                )
            }
            for (locationListener in synchronized(instance.listeners) { ArrayList(instance.listeners) }) {
                locationListener.onError(exception)
            }
        }

        private fun onRemoveSuccess(aVoid: Void?) {
            SdkLog.info(
                "c",
                "Activity Updates Removed"
            )
        }

        /**
         * When stopUpdates ran because the list became empty, the copy is empty and no listener
         * hears this failure.
         */
        private fun onRemoveFailure(instance: ActivityUpdatesReceiver, e: Exception) {
            if (SdkLog.enabled) {
                Log.e(
                    "c",
                    "Failed to disable activity recognition",
                    e
                )
            }
            for (locationListener in synchronized(instance.listeners) { ArrayList(instance.listeners) }) {
                locationListener.onError(e)
            }
        }
    }
}
