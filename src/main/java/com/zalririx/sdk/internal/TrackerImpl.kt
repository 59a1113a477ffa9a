/*
 * Holds the latest tracker data pushed by TrackersManager, serves it to callers, and turns
 * commands into manager calls. Construction registers the object as the manager's trackerListener.
 * The manager then calls onTrackerDataUpdate, onTrackerError and onTrackerWarning, which store the
 * data where needed and relay it to the optional listener. Every data getter goes through
 * withTrackerData and returns null until loaded TrackerData arrives, and commands check the state
 * first.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.internal.domains.TrackerWarning
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.TicketClosedEvent
import com.zalririx.sdk.internal.domains.events.TicketOpenedEvent
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataNotLoaded
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataPreCheckIn
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataX
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationsAndTravellersRest
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

class TrackerImpl(
    private val trackersManager: TrackersManager,
    private val serverClock: ServerClock
) : TrackerHandle {
    /**
     * When null, state changes, errors and warnings are only logged and reach no one.
     */
    var listener: TrackerListenerImpl? = null

    /**
     * This stays TrackerDataNotLoaded until the manager's first update, so until then getters
     * return null and checkout throws.
     */
    private var trackerData: TrackerDataX = TrackerDataNotLoaded
        set(value) {
            SdkLog.debug("Tracker", "setTrackerData($value)")
            field = value
        }

    init {
        // Assigning here replaces whatever listener the manager held, so the manager's callbacks
        // go to the most recently built TrackerImpl.
        trackersManager.trackerListener = this
    }

    fun resume() {
        SdkLog.debug("Tracker", "resume() trackerState=${trackerData.state.name}")
        // In any other state the call is only logged, and the manager is not touched.
        if (trackerData.state != TrackerState.NOT_LOADED &&
            trackerData.state != TrackerState.CHECK_IN
        ) {
            SdkLog.debug("Tracker", "Tracker must be in TrackerState.NOT_LOADED or TrackerState.CHECK_IN state")
            return
        }
        trackersManager.run {
            // reportResume runs on the bridge scope without being awaited, so
            // resumeOrCloseTrackers starts at once.
            bridge.scope.launch { reportResume() }
            resumeOrCloseTrackers()
        }
    }

    fun checkIn(checkInParams: CheckInParamsWithPositions) {
        SdkLog.debug("Tracker#checkIn", "Tracker state: ${trackerData.state}")
        if (trackerData.state == TrackerState.CHECK_IN) {
            trackersManager.createTracker(checkInParams)
        } else {
            // Outside CHECK_IN the caller's continuation resumes with InvalidState rather than an
            // exception, so a suspended check-in still completes.
            checkInParams.continuation.resume(CheckInError.InvalidState)
        }
    }

    override fun getTrackerState(): TrackerState =
        trackerData.state

    fun checkout(async: Boolean) {
        SdkLog.debug("Tracker#checkout", "Tracker state: ${trackerData.state}")
        // Both data that is not yet loaded and the NOT_LOADED or CHECK_IN branch give null, which
        // ends in error() throwing IllegalStateException; CHECKOUT, CLOSING and CLOSED are only
        // logged.
        withTrackerData {
            when (trackerData.state) {
                TrackerState.TRACKING -> {
                    trackersManager.checkoutAsync(it, async)
                }
                TrackerState.CHECKOUT,
                TrackerState.CLOSING,
                TrackerState.CLOSED -> {
                    SdkLog.debug("Tracker", "Checkout ignored, because tracker is in ${it.state} state")
                }
                TrackerState.NOT_LOADED,
                TrackerState.CHECK_IN -> null
            }
        } ?: error("Tracker must be in TrackerState.TRACKING state, now in: ${trackerData.state}")
    }

    fun checkoutWithReason(checkoutReason: CheckoutReason) {
        SdkLog.debug("Tracker#closing", "Tracker state: ${trackerData.state}")
        withTrackerData {
            // Unlike checkout, a state other than TRACKING, or having no data at all, is skipped
            // silently.
            if (it.state == TrackerState.TRACKING) {
                trackersManager.checkoutWithReason(checkoutReason)
            }
        }
    }

    override fun getTrackerId(): TrackerId? = withTrackerData({ it.id })

    override fun getCommunityId(): CommunityId? = withTrackerData({ it.communityId })

    override fun getCheckInStationName(): String? =
        withTrackerData { it.takeIf { it.state > TrackerState.CHECK_IN }?.checkInStationName }

    override fun getTrackerStartTime(): Instant? = withTrackerData({ it.checkedInAt })

    override fun getTrackerElapsedTime(): Duration? =
        withTrackerData { trackerData -> trackerData.checkedInAt.durationTo(serverClock.currentTime().time) }

    /**
     * toMap returns a new map, so callers do not hold the tracker's own map.
     */
    override fun getExternalData(): Map<String, String>? = withTrackerData({ it.externalData })?.toMap()

    override fun getTravelAuthorisationsAndTravellers(): List<TravelAuthorisationsAndTravellersRest>? =
        withTrackerData { it.takeIf { it.state == TrackerState.TRACKING }?.travelAuthorisationsAndTravellers }

    fun onTrackerDataUpdate(source: TrackerDataX) {
        // The data is stored before the listener is called, so getters used inside the handler
        // already see the new state.
        trackerData = source
        SdkLog.debug("Tracker#onUpdate() ", "TrackState=${trackerData.state.name} TrackId=${getTrackerId()}")
        listener?.handleTrackerStateChange(this, source, trackerData.state)
    }

    fun onTrackerError(data: TrackerData?, e: ApiErrorException) {
        // The tracker data is only logged; the listener receives just this tracker and the
        // exception.
        SdkLog.debug("Tracker#onError() ", "TrackerData=${data}", e)
        listener?.onTrackerError(this, e)
    }

    internal fun onTrackerWarning(trackerWarning: TrackerWarning) {
        SdkLog.debug("Tracker#onWarning() ", "TrackerWarning=${trackerWarning}")
        listener?.onTrackerWarning(trackerWarning)
    }

    override fun clientOptions(): Set<TrackerClientOption> =
        withTrackerData { it.clientOptions } ?: emptySet()

    private fun <T : Any> withTrackerData(block: (TrackerData) -> T?): T? {
        // A local copy lets the when smart-cast the mutable property and keeps one snapshot for
        // the whole block.
        val td = trackerData
        return when (td) {
            is TrackerData -> block(td)
            TrackerDataNotLoaded,
            TrackerDataPreCheckIn -> null
        }
    }

    /** The notification replaces the SDK's own one when the tracking service is next started. */
    fun updateServiceNotification(notification: android.app.Notification) {
        trackersManager.trackerNotification = notification
    }

    override fun addTicketClosedEvent() {
        val event = TicketClosedEvent(serverClock.currentTime())
        // The event is stamped with serverClock's time and is dropped when the manager has no
        // trackerProcessor.
        trackersManager.trackerProcessor?.dispatchTrackingEvent(event)
    }

    override fun addTicketOpenedEvent() {
        val event = TicketOpenedEvent(serverClock.currentTime())
        trackersManager.trackerProcessor?.dispatchTrackingEvent(event)
    }
}
