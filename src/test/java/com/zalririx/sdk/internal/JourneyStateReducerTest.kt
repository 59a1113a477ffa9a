/*
 * Drives the journey state reducer one event at a time and checks the next state each event gives,
 * or null where the event should leave the state as it is. A fixed community, one station in it, a
 * stub tracker handle and check-in parameters feed every test. The then extension chains reduce
 * calls, so a whole journey reads as one step per line.
 */
package com.zalririx.sdk.internal

import arrow.core.nonEmptyListOf
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.CheckInStationSource
import com.zalririx.sdk.internal.domains.StationRest
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class JourneyStateReducerTest {

    private val community = CommunityId.create("vor")
    private val station = StationRest("st-1", "Hauptbahnhof", GeoJsonPoint.create(16.37, 48.18), listOf(community))

    /**
     * Stub handle with a fixed id and the TRACKING state. The same instance goes into every
     * expected state, so those states compare equal to the ones the reducer builds around it.
     */
    private val tracker = object : TrackerHandle {
        override fun getTrackerId() = TrackerId.create("tr-1")
        override fun getCommunityId() = community
        override fun getCheckInStationName() = station.name
        override fun getTrackerStartTime() = null
        override fun getTrackerElapsedTime() = null
        override fun getExternalData() = null
        override fun getTravelAuthorisationsAndTravellers() = null
        override fun getTrackerState() = TrackerState.TRACKING
        override fun addTicketClosedEvent() {}
        override fun addTicketOpenedEvent() {}
    }

    /**
     * Check-in data: the one station for both station arguments, second class, a position source
     * at the station's location stamped now, and a continuation that drops its result, since these
     * tests look only at state changes.
     */
    private val checkIn = CheckInParamsWithPositions(
        community, station, station, TicketSettings.create(ClassLevel.SECOND), emptyList(),
        CheckInStationSource.Position(Instant.now(), station.location, 10f), false, null, emptyList(),
        Continuation<CheckInError?>(EmptyCoroutineContext) {},
    )

    /**
     * The !! makes a null result throw, so every chained step must change the state; ignored
     * events are checked by calling reduce directly.
     */
    private fun JourneyState.then(event: StateChangeEvent): JourneyState = reduce(this, event)!!

    /** A journey: stations found, check-in, tracker created, check-out, closed by the backend. */
    @Test
    fun checkInAndCheckOutMoveThroughTheJourneyStates() {
        val ready = JourneyStateWithTracker.Sync.then(StationsUpdated(Found(nonEmptyListOf(station))))
        assertEquals(JourneyStateWithTracker.Ready(nonEmptyListOf(station)), ready)
        val checkingIn = ready.then(CheckInRequest(checkIn))
        assertTrue(checkingIn is JourneyStateWithTracker.CheckingIn)
        val tracking = checkingIn.then(TrackerCreatedEvent(tracker))
        assertEquals(JourneyStateWithTracker.Tracking(tracker), tracking)
        // Checking out with false gives CheckingOut with NO_CHECKOUT_LOCATION as its only reason.
        val checkingOut = tracking.then(CheckOutEvent(false))
        assertEquals(
            JourneyStateWithTracker.CheckingOut(tracker, setOf(JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION)),
            checkingOut,
        )
        // A backend auto-close turns CheckingOut into Closed, which keeps only the tracker id and
        // records BACKEND as the closing source.
        assertEquals(
            JourneyStateWithTracker.Closed(tracker.trackerId, JourneyTracking.ClosingSource.BACKEND),
            checkingOut.then(CloseCommand(CheckoutReason.BACKEND_AUTO_CLOSE)),
        )
    }

    /** Losing the location service makes Ready not ready but only idles a running journey; check-in is ignored while tracking. */
    @Test
    fun locationLossAndRepeatedCheckIn() {
        val ready = JourneyStateWithTracker.Ready(nonEmptyListOf(station))
        assertEquals(
            JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE)),
            ready.then(LocationServiceUnavailableEvent),
        )
        // The same loss while Tracking keeps the tracker and only adds an idle reason.
        val tracking = JourneyStateWithTracker.Tracking(tracker)
        assertEquals(
            JourneyStateWithTracker.TrackingIdle(tracker, setOf(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)),
            tracking.then(LocationServiceUnavailableEvent),
        )
        // A second check-in while tracking gives null, so the request is ignored.
        assertNull(reduce(tracking, CheckInRequest(checkIn)))
    }

    /** A reason that comes while stations load or a journey idles stays until its own event clears it. */
    @Test
    fun reasonsStayUntilTheirOwnEventClearsThem() {
        val loading = JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.LOADING_STATIONS))
        // Going offline while loading adds CONNECTIVITY next to LOADING_STATIONS rather than
        // replacing it.
        val offline = loading.then(NetworkConnectivityChanged(hasConnectivity = false, isInAirplaneMode = false))
        assertEquals(
            JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.LOADING_STATIONS, JourneyTracking.NotReadyReason.CONNECTIVITY)),
            offline,
        )
        // Found stations don't give Ready while CONNECTIVITY is still in the set, so reduce
        // returns null.
        assertNull(reduce(offline, StationsUpdated(Found(nonEmptyListOf(station)))))
        // A failed lookup while loading is left to the next lookup.
        assertNull(reduce(loading, ServerFailure(-1)))

        val coarse = JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION))
        // A FINE permission with both provider flags true clears the accuracy reason and gives
        // NotReady with only LOADING_STATIONS, which equals loading.
        assertEquals(loading, coarse.then(PositionProviderStatusChanged(true, true, LocationPermissionChecker.LocationPermission.FINE)))

        val idle = JourneyStateWithTracker.TrackingIdle(tracker, setOf(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE))
        // Regained connectivity changes nothing here, since the idle reason is the location
        // service, not the network.
        assertNull(reduce(idle, NetworkConnectivityChanged(hasConnectivity = true, isInAirplaneMode = false)))
    }
}
