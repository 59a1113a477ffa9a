/*
 * Activity source of type TRACKING_IDLE that turns idle-reason sets into data events and passes
 * them to registered listeners. It drops repeats of unchanged reasons within one second.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.DataEvent
import java.util.Collections
import java.util.EnumSet

class TrackingIdleReasonTracker(private val serverClock: ServerClock) :
    PowerSourceExt {
    override fun getType(): ActivityType =
        ActivityType.TRACKING_IDLE

    private val listeners: MutableSet<TrackingIdleListener> =
        Collections.synchronizedSet(HashSet())

    override fun addListener(listener: TrackingIdleListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }


    override fun removeListener(listener: TrackingIdleListener) {
        SdkLog.debug(TAG, "unregister() listener=" + listener.hashCode() + " containing " + listeners.size + " elements")
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    override fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
    }

    /**
     * Maps each enum name into a list in EnumSet iteration order, builds the event, and compares
     * it with the last delivered one. The event is sent when none exists yet, when the data
     * differs, or when 1000 ms or more separate the timestamps. For example, identical reasons 400
     * ms apart are dropped.
     */
    fun emitIdleReasons(reasons: EnumSet<JourneyTracking.TrackingIdleReason>) {
        val dataEvent =
            TrackingIdleEvents.createEvent(serverClock, reasons.mapTo(ArrayList(reasons.size)) { it.name })
        // avoid sending the same event too often
        if (lastEvent == null || (lastEvent?.data != dataEvent.data) || (dataEvent.timestamp.durationSince(
                lastEvent!!.timestamp
            ) >= Duration.ofMillis(1000L))
        ) {
            // Only delivered events become the comparison baseline, so dropped duplicates do not
            // push the one-second window forward.
            lastEvent = dataEvent
            synchronized(listeners) {
                for (listener in listeners) {
                    listener.onEvent(dataEvent)
                }
            }
        }
    }

    private var lastEvent: DataEvent? = null

    companion object {
        private const val TAG = "Ih"
    }
}
