/*
 * Implements the journey state machine as pure functions: reduce picks a reducer by the current
 * JourneyStateWithTracker subtype, and that reducer maps each StateChangeEvent to a new state, or
 * to null when the state stays as it is. Reason sets for NotReady, TrackingIdle and CheckingOut
 * are built by folding (reason, predicate) pairs with applyReasonPredicates. Most NotReady results
 * pass through mergeNotReadyReasons, which returns null for no-op changes and collapses empty or
 * transient-only sets to LOADING_STATIONS. stateFromStationLookup turns station lookup results
 * into Ready or NotReady for Sync, NotReady, Ready, Closed and CheckingIn. Events that cause no
 * transition are logged through logIgnoredEvent or logUnexpectedEvent; no state is held here, and
 * JourneyStateReducer only forwards to reduce.
 */
package com.zalririx.sdk.internal

import arrow.core.toNonEmptySetOrNull
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.CONNECTIVITY
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.EXPIRED_CLIENT
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOADING_STATIONS
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.NO_NEARBY_STATION
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.SERVER_FAILURE
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker

/**
 * Reduces a journey state and a state change event to the next journey state.
 * Returns null when the state does not change.
 */
internal fun reduce(journeyState: JourneyState, stateChangeEvent: StateChangeEvent): JourneyState? =
    when (journeyState) {
        is JourneyStateWithTracker.Sync ->
            reduceSync(journeyState, stateChangeEvent)

        is JourneyStateWithTracker.NotReady ->
            reduceNotReady(journeyState, stateChangeEvent)

        is JourneyStateWithTracker.CheckingIn ->
            reduceCheckingIn(journeyState, stateChangeEvent)

        is JourneyStateWithTracker.Ready ->
            reduceReady(journeyState, stateChangeEvent)

        is JourneyStateWithTracker.TrackingIdle ->
            reduceTrackingIdle(journeyState, stateChangeEvent)

        is JourneyStateWithTracker.Tracking ->
            reduceTracking(journeyState, stateChangeEvent)

        is JourneyStateWithTracker.CheckingOut -> reduceCheckingOut(journeyState, stateChangeEvent)

        is JourneyStateWithTracker.Closing -> reduceClosing(journeyState, stateChangeEvent)


        is JourneyStateWithTracker.Closed ->
            reduceClosed(journeyState, stateChangeEvent)
    }

/**
 * Handles a journey waiting on checkout. A CloseCommand closes it with a source taken from the
 * checkout reason, a TrackerEventAction moves it to Closing, and a repeated CheckOutEvent keeps
 * CheckingOut with an empty reason set. Location, position, server and connectivity events return
 * null without a log, LifecycleWrapper is logged as ignored, and every other event is logged as
 * unexpected.
 */
internal fun reduceCheckingOut(
    state: JourneyStateWithTracker.CheckingOut,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    return when (stateChangeEvent) {
        is CloseCommand -> {
            // The tracker must carry an id at this point: !! throws NullPointerException when
            // trackerId is null. Closed is built from this id, not from the tracker itself.
            val id = state.tracker.trackerId!!
            val source =
                when (stateChangeEvent.checkoutReason) {
                    // Only the two backend close reasons map to ClosingSource.BACKEND. Every other
                    // CheckoutReason value falls through else to APP, so a newly added reason
                    // counts as APP unless it is listed here.
                    CheckoutReason.BACKEND_AUTO_CLOSE, CheckoutReason.BACKEND_ZOMBIE_CLOSE ->
                        JourneyTracking.ClosingSource.BACKEND
                    else -> JourneyTracking.ClosingSource.APP
                }
            JourneyStateWithTracker.Closed(
                trackerId = id,
                closingSource = source
            )
        }
        // A tracker event during checkout hands the same tracker to Closing, which then waits for
        // a CloseCommand or a FlushingEvent before reaching Closed.
        TrackerEventAction -> {
            JourneyStateWithTracker.Closing(state.tracker)
        }
        is CheckOutEvent -> {
            // Rebuilds CheckingOut with the same tracker and no reasons. A state entered from
            // Tracking with NO_CHECKOUT_LOCATION therefore loses that reason on a second checkout
            // event.
            JourneyStateWithTracker.CheckingOut(state.tracker, emptySet())
        }
        // These four platform-status events return null and write no log, so a checkout in
        // progress is never turned into NotReady or TrackingIdle by them.
        LocationServiceUnavailableEvent -> {
            // ignoring
            null
        }
        is PositionProviderStatusChanged -> {
            // ignoring
            null
        }
        is ServerFailure -> {
            // ignoring
            null
        }
        is NetworkConnectivityChanged -> {
            // ignoring
            null
        }
        is FlushingEvent -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        is LifecycleWrapper -> {
            // LifecycleWrapper is the only event in this state logged as ignored rather than
            // unexpected; both logging paths return null.
            logIgnoredEvent(state, stateChangeEvent)
            null
        }
        is TrackerCreatedEvent -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        is TrackerResumed -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        is TrackerNotActive -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        TrackingElsewhereEvent -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        ClientExpiredEvent -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        is OtherCheckinError -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        is CheckInRequest -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
        is StationsUpdated -> {
            logUnexpectedEvent(state, stateChangeEvent)
            null
        }
    }
}

/**
 * Handles a journey whose tracker is being closed. A CloseCommand and a FlushingEvent both finish
 * it as Closed: the first takes its source from the checkout reason, the second always uses APP.
 * Status events return null without a log, LifecycleWrapper is logged as ignored, and the
 * remaining events are logged as unexpected, all returning null.
 */
internal fun reduceClosing(
    closing: JourneyStateWithTracker.Closing,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    return when (stateChangeEvent) {
        is CloseCommand -> {
            // Uses the same source mapping as reduceCheckingOut; the two blocks are separate, so a
            // change to one is not picked up by the other.
            val id = closing.tracker.trackerId!!
            val source =
                when (stateChangeEvent.checkoutReason) {
                    CheckoutReason.BACKEND_AUTO_CLOSE, CheckoutReason.BACKEND_ZOMBIE_CLOSE ->
                        JourneyTracking.ClosingSource.BACKEND
                    else -> JourneyTracking.ClosingSource.APP
                }
            JourneyStateWithTracker.Closed(
                trackerId = id,
                closingSource = source
            )
        }
        is CheckOutEvent -> {
            // A checkout request after closing has begun does not restart checkout; the state
            // stays Closing.
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        // Location, position, server and connectivity changes keep Closing without a log. The
        // FlushingEvent branch below closes with ClosingSource.APP and also relies on !! for
        // trackerId.
        LocationServiceUnavailableEvent -> {
            // ignoring
            null
        }
        is PositionProviderStatusChanged -> {
            // ignoring
            null
        }
        is ServerFailure -> {
            // ignoring
            null
        }
        is NetworkConnectivityChanged -> {
            // ignoring
            null
        }
        is FlushingEvent -> JourneyStateWithTracker.Closed(
            trackerId = closing.tracker.trackerId!!,
            closingSource = JourneyTracking.ClosingSource.APP
        )
        is TrackerResumed -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        is TrackerNotActive -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        TrackingElsewhereEvent -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        ClientExpiredEvent -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        is OtherCheckinError -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        is CheckInRequest -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        is StationsUpdated -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        // A second tracker event no longer moves the state, unlike in CheckingOut, where the same
        // event leads here.
        TrackerEventAction -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        is TrackerCreatedEvent -> {
            logUnexpectedEvent(closing, stateChangeEvent)
            null
        }
        is LifecycleWrapper -> {
            logIgnoredEvent(closing, stateChangeEvent)
            null
        }
    }
}

/**
 * Resolves the initial Sync state. A resumed tracker moves straight to Tracking, a station lookup
 * result gives Ready or NotReady through stateFromStationLookup, and server failure,
 * location-service loss, tracking elsewhere, expiry or a network problem give NotReady. Close,
 * check-in and check-out requests are logged as ignored until one of these events leaves Sync.
 */
internal fun reduceSync(
    sync: JourneyStateWithTracker.Sync,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    // The network branch below merges onto an empty set. With connectivity present and airplane
    // mode off, both predicates are false, the result equals the empty existing set, and
    // mergeNotReadyReasons returns null, so Sync stays. Offline without airplane mode gives
    // NotReady({CONNECTIVITY}).
    return when (stateChangeEvent) {
        is PositionProviderStatusChanged -> {
            // ignoring
            logUnexpectedEvent(sync, stateChangeEvent)
            null
        }
        is TrackerCreatedEvent -> {
            // ignoring
            logUnexpectedEvent(sync, stateChangeEvent)
            null
        }
        is TrackerResumed -> {
            // The tracker for Tracking is taken from the event.
            JourneyStateWithTracker.Tracking(stateChangeEvent.tracker)
        }
        is ServerFailure -> {
            // A server failure yields SERVER_FAILURE alone, built as a fresh set rather than
            // merged.
            JourneyStateWithTracker.NotReady(setOf(SERVER_FAILURE))
        }
        is NetworkConnectivityChanged ->
            mergeNotReadyReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { isAirplaneModeDisabled(stateChangeEvent) },
                    CONNECTIVITY to { isConnectivityEnabled(stateChangeEvent) }
                )

            )
        is FlushingEvent -> {
            logIgnoredEvent(sync, stateChangeEvent)
            null
        }
        // Location-service loss and tracking elsewhere each end Sync in a NotReady holding that
        // one reason.
        LocationServiceUnavailableEvent -> {
            JourneyStateWithTracker.NotReady(setOf(LOCATION_SERVICE_NOT_AVAILABLE))
        }
        TrackingElsewhereEvent -> {
            JourneyStateWithTracker.NotReady(setOf(TRACKING_ELSEWHERE))
        }
        is LifecycleWrapper -> {
            logIgnoredEvent(sync, stateChangeEvent)
            null
        }
        is TrackerNotActive -> {
            // In Sync, position changes, TrackerCreatedEvent, TrackerNotActive, TrackerEventAction
            // and OtherCheckinError are the events logged as unexpected; all of them return null.
            logUnexpectedEvent(sync, stateChangeEvent)
            null
        }
        TrackerEventAction -> {
            logUnexpectedEvent(sync, stateChangeEvent)
            null
        }
        // An expired client replaces Sync with EXPIRED_CLIENT alone.
        ClientExpiredEvent -> {
            JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))
        }
        is CloseCommand -> {
            logIgnoredEvent(sync, stateChangeEvent)
            null
        }
        is OtherCheckinError -> {
            logUnexpectedEvent(sync, stateChangeEvent)
            null
        }
        is CheckInRequest -> {
            logIgnoredEvent(sync, stateChangeEvent)
            null
        }
        is CheckOutEvent -> {
            logIgnoredEvent(sync, stateChangeEvent)
            null
        }
        is StationsUpdated -> stateFromStationLookup(stateChangeEvent.stationsResult)
    }
}

/**
 * Handles a pending check-in. TrackerCreatedEvent completes it as Tracking with the new tracker,
 * OtherCheckinError falls back to the station lookup result carried by the event, and network,
 * server, position, location and expiry events abort it into NotReady. Requests to check in again,
 * check out, close or flush are only logged as unexpected.
 */
internal fun reduceCheckingIn(
    checkingIn: JourneyStateWithTracker.CheckingIn,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    // As in Sync, the network merge below starts from an empty set. A network event with
    // connectivity present and airplane mode off therefore returns null, and the check-in keeps
    // waiting.
    return when (stateChangeEvent) {
        is TrackerCreatedEvent -> {
            JourneyStateWithTracker.Tracking(stateChangeEvent.tracker)
        }
        // Expiry aborts to NotReady({EXPIRED_CLIENT}). The ServerFailure branch below pairs
        // SERVER_FAILURE with isPermissionCheckPassed, which returns true, so every server failure
        // turns the check-in into NotReady({SERVER_FAILURE}).
        ClientExpiredEvent -> {
            JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))
        }
        is NetworkConnectivityChanged ->
            mergeNotReadyReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { isAirplaneModeDisabledForCheckingIn(stateChangeEvent) },
                    CONNECTIVITY to { isConnectivityEnabledForCheckingIn(stateChangeEvent) }
                )
            )

        is ServerFailure ->
            mergeNotReadyReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    SERVER_FAILURE to ::isPermissionCheckPassed
                )
            )

        is PositionProviderStatusChanged -> {
            // This path has neither the LOADING_STATIONS collapse nor the equality check of
            // mergeNotReadyReasons. An empty fold becomes null through toNonEmptySetOrNull and
            // keeps CheckingIn; any reason present becomes NotReady with exactly those reasons.
            // For example, service enabled, accuracy appropriate and COARSE permission give
            // {LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION}.
            applyReasonPredicates(
                existingReasons = emptySet(),
                elementPredicatePairList = listOf(
                    LOCATION_SERVICE_NOT_AVAILABLE to {
                        isLocationServiceDisabledForCheckingIn(stateChangeEvent)
                    },
                    LOCATION_SERVICES_WRONG_ACCURACY to {
                        isLocationAccuracyNotWrongForCheckingIn(stateChangeEvent)
                    },
                    LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION to {
                        isLocationPermissionCoarseForCheckingIn(stateChangeEvent)
                    },
                )

            ).toNonEmptySetOrNull()?.let { reasons -> JourneyStateWithTracker.NotReady(reasons) }
        }
        // Losing the location service, or tracking elsewhere, drops the check-in to NotReady with
        // that single reason.
        LocationServiceUnavailableEvent -> {
            JourneyStateWithTracker.NotReady(setOf(LOCATION_SERVICE_NOT_AVAILABLE))
        }
        TrackingElsewhereEvent -> {
            JourneyStateWithTracker.NotReady(setOf(TRACKING_ELSEWHERE))
        }
        is LifecycleWrapper -> {
            logIgnoredEvent(checkingIn, stateChangeEvent)
            null
        }
        is TrackerNotActive -> {
            // ignoring
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        is TrackerResumed -> {
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        is CheckInRequest -> {
            // Check-in, check-out, close and flush requests do not move a pending check-in; each
            // is logged as unexpected and returns null.
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        is CheckOutEvent -> {
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        TrackerEventAction -> {
            // ignoring
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        is FlushingEvent -> {
            // ignoring
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        is CloseCommand -> {
            // ignoring
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        is StationsUpdated -> {
            // ignoring
            logUnexpectedEvent(checkingIn, stateChangeEvent)
            null
        }
        is OtherCheckinError -> stateFromStationLookup(stateChangeEvent.stationsResult)
    }
}

/**
 * Reopens the journey after it has closed. A station lookup result leads to Ready or NotReady, and
 * location-service loss, server failure, expiry or a network problem lead to NotReady. Every
 * tracker-related event, a repeated close, a check-in request, a flush and a check-out are logged
 * as unexpected and return null.
 */
internal fun reduceClosed(
    closed: JourneyStateWithTracker.Closed,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    // The network branch below merges onto an empty set. Airplane mode on with no connectivity
    // folds to {AIRPLANE_MODE_ENABLED, CONNECTIVITY} and gives NotReady with both reasons, while a
    // healthy network returns null and Closed stays.
    return when (stateChangeEvent) {
        is TrackerCreatedEvent -> {
            // ignoring, tracker is closed already
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        is PositionProviderStatusChanged -> {
            // ignoring, journey is already closed
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        // Location-service loss after closing starts a new NotReady with only this reason; the
        // closed tracker id is not carried into it.
        LocationServiceUnavailableEvent -> {
            JourneyStateWithTracker.NotReady(setOf(LOCATION_SERVICE_NOT_AVAILABLE))
        }
        is NetworkConnectivityChanged ->
            mergeNotReadyReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { isAirplaneModeDisabledForCheckingIn(stateChangeEvent) },
                    CONNECTIVITY to { isConnectivityEnabledForCheckingIn(stateChangeEvent) }
                )
            )
        is ServerFailure -> {
            // A server failure opens NotReady({SERVER_FAILURE}) directly, without the predicate
            // pairing used in CheckingIn and Ready.
            JourneyStateWithTracker.NotReady(setOf(SERVER_FAILURE))
        }
        is TrackerResumed -> {
            // ignoring, tracker is closed already
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        is TrackerNotActive -> {
            // ignoring, journey is already closed
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        TrackingElsewhereEvent -> {
            // ignoring, journey is already closed
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        // Client expiry replaces Closed with NotReady({EXPIRED_CLIENT}).
        ClientExpiredEvent -> {
            JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))
        }
        is LifecycleWrapper -> {
            logIgnoredEvent(closed, stateChangeEvent)
            null
        }
        TrackerEventAction -> {
            // ignoring, journey is already closed
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        is OtherCheckinError -> {
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        is CheckInRequest -> {
            logUnexpectedEvent(closed, stateChangeEvent)
            null
        }
        is FlushingEvent -> {
            logUnexpectedEvent(closed, stateChangeEvent)
            // ignoring, we're closed
            null
        }
        is CloseCommand -> {
            logUnexpectedEvent(closed, stateChangeEvent)
            // ignoring, we're already closed
            null
        }
        is StationsUpdated -> stateFromStationLookup(stateChangeEvent.stationsResult)
        is CheckOutEvent -> {
            logUnexpectedEvent(closed, stateChangeEvent)
            // ignoring, we're already closed
            null
        }
    }
}

/**
 * Keeps NotReady current as conditions change. Unlike the other states, it starts from the reasons
 * already held: expiry, location-service loss and tracking elsewhere add to the set, network and
 * position events add or remove their own reasons through mergeNotReadyReasons, and a station
 * lookup replaces the state only when the held reasons are transient or lookup-related. Close,
 * check-in, check-out, flush, lifecycle and TrackerNotActive are logged as ignored; tracker
 * creation, resumption, TrackerEventAction and OtherCheckinError are logged as unexpected.
 */
internal fun reduceNotReady(
    notReady: JourneyStateWithTracker.NotReady,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    return when (stateChangeEvent) {
        is LifecycleWrapper -> {
            logIgnoredEvent(notReady, stateChangeEvent)
            null
        }
        is CloseCommand -> {
            logIgnoredEvent(notReady, stateChangeEvent)
            // ignoring
            null
        }
        is FlushingEvent -> {
            // ignoring
            logIgnoredEvent(notReady, stateChangeEvent)
            null
        }
        is OtherCheckinError -> {
            logUnexpectedEvent(notReady, stateChangeEvent)
            null
        }
        is CheckInRequest -> {
            // Only Ready turns a CheckInRequest into CheckingIn, so the request is dropped here.
            logIgnoredEvent(notReady, stateChangeEvent)
            null
        }
        is CheckOutEvent -> {
            logIgnoredEvent(notReady, stateChangeEvent)
            null
        }
        TrackerEventAction -> {
            logUnexpectedEvent(notReady, stateChangeEvent)
            // ignoring, not started yet
            null
        }
        // Set plus keeps the existing reasons; if EXPIRED_CLIENT is already present, an equal
        // NotReady is still returned rather than null. In the network branch below, existing
        // {CONNECTIVITY, NO_NEARBY_STATION} with connectivity back and airplane mode off folds to
        // {NO_NEARBY_STATION}, which gives NotReady({NO_NEARBY_STATION}).
        ClientExpiredEvent ->
            JourneyStateWithTracker.NotReady(
                notReady.reasons +
                    EXPIRED_CLIENT
            )
        is NetworkConnectivityChanged ->
            mergeNotReadyReasons(
                existingReasons = notReady.reasons,
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { isAirplaneModeDisabledForReady(stateChangeEvent) },
                    CONNECTIVITY to { isConnectivityEnabledForReady(stateChangeEvent) }
                )
            )

        is ServerFailure ->
            // While only loading stations, a failed lookup is left to the next lookup's result.
            if (notReady.reasons == setOf(LOADING_STATIONS)) null
            else mergeNotReadyReasons(
                existingReasons = notReady.reasons,
                newReasons = listOf(SERVER_FAILURE to ::isLocationCheckPassed)
            )
        is PositionProviderStatusChanged -> {
            // Existing reasons are kept and each predicate adds or removes its own reason. If the
            // remaining set is empty, or it holds only transient reasons,
            // mergeNotReadyReasons returns LOADING_STATIONS.
            mergeNotReadyReasons(
                existingReasons = notReady.reasons,
                newReasons = listOf(
                    LOCATION_SERVICE_NOT_AVAILABLE to {
                        // Example: existing {LOCATION_SERVICE_NOT_AVAILABLE, NO_NEARBY_STATION},
                        // with the service enabled again, accuracy appropriate and a non-COARSE
                        // permission, folds to {NO_NEARBY_STATION}. That set changed and is not
                        // transient-only, so the result is NotReady({NO_NEARBY_STATION}).
                        isLocationServiceDisabledForReady(stateChangeEvent)
                    },
                    LOCATION_SERVICES_WRONG_ACCURACY to {
                        isLocationAccuracyNotWrongForReady(stateChangeEvent)
                    },
                    LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION to {
                        // Reuses the predicate from Ready: COARSE permission adds the
                        // insufficient-permission reason, and any other value removes it.
                        isLocationPermissionCoarse(stateChangeEvent)
                    }
                )
            )

        }
        is StationsUpdated -> {
            // with a non-transient reason, only station lookup reasons may be replaced
            if (!notReady.reasons.all { it.isTransient }) {
                // Example: {NO_NEARBY_STATION} lies inside the lookup set, so a Found result turns
                // it into Ready. {CONNECTIVITY, NO_NEARBY_STATION} does not, so the lookup is
                // dropped and null keeps the connectivity reason in force.
                if (setOf(
                        LOADING_STATIONS,
                        NO_NEARBY_STATION,
                        STATION_LOOKUP_DISABLED
                    ).containsAll(notReady.reasons).not()
                ) {
                    null
                } else {
                    stateFromStationLookup(stateChangeEvent.stationsResult)
                }
            } else {
                // Reached when every held reason is LOADING_STATIONS, and also when the set is
                // empty, because all on an empty set is true.
                stateFromStationLookup(stateChangeEvent.stationsResult)
            }
        }
        // Adds to the held reasons instead of replacing them; for example, {NO_NEARBY_STATION}
        // becomes {NO_NEARBY_STATION, LOCATION_SERVICE_NOT_AVAILABLE}.
        LocationServiceUnavailableEvent ->
            JourneyStateWithTracker.NotReady(
                notReady.reasons +
                    LOCATION_SERVICE_NOT_AVAILABLE
            )
        // Tracking elsewhere follows the same additive rule as the location-service event above.
        TrackingElsewhereEvent ->
            JourneyStateWithTracker.NotReady(
                notReady.reasons +
                    TRACKING_ELSEWHERE
            )
        is TrackerCreatedEvent -> {
            logUnexpectedEvent(notReady, stateChangeEvent)
            // ignoring
            null
        }
        is TrackerResumed -> {
            logUnexpectedEvent(notReady, stateChangeEvent)
            // ignoring
            null
        }
        is TrackerNotActive -> {
            logIgnoredEvent(notReady, stateChangeEvent)
            // ignoring
            null
        }
    }
}

/**
 * Watches a Ready journey. A CheckInRequest starts CheckingIn with the request's params, and a
 * station lookup refreshes Ready or leaves it unchanged. Expiry, location-service loss, tracking
 * elsewhere, server failure, network and position problems drop to a NotReady built from an empty
 * reason set, so no stations from Ready are carried over. Tracker and check-in-error events are
 * logged as unexpected; close, flush, check-out, lifecycle and TrackerNotActive are logged as
 * ignored.
 */
internal fun reduceReady(
    ready: JourneyStateWithTracker.Ready,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    return when (stateChangeEvent) {
        // Expiry replaces Ready with EXPIRED_CLIENT alone. The network merge below starts from an
        // empty set, so connectivity present with airplane mode off returns null. The server
        // branch pairs SERVER_FAILURE with isConnectivityCheckPassed, which returns true, so every
        // server failure yields NotReady({SERVER_FAILURE}).
        ClientExpiredEvent ->
            JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))
        is NetworkConnectivityChanged ->
            mergeNotReadyReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { isAirplaneModeDisabledForTracking(stateChangeEvent) },
                    CONNECTIVITY to { isConnectivityEnabledForReady(stateChangeEvent) }
                )
            )

        is ServerFailure ->
            mergeNotReadyReasons(
                existingReasons = emptySet(),
                newReasons = listOf(SERVER_FAILURE to ::isConnectivityCheckPassed)
            )
        is PositionProviderStatusChanged -> {
            // Built directly rather than through mergeNotReadyReasons. An empty fold keeps Ready
            // through takeIf, and any reasons go into NotReady as they are, with no
            // LOADING_STATIONS collapse.
            applyReasonPredicates(
                existingReasons = emptySet(),
                elementPredicatePairList = listOf(
                    LOCATION_SERVICE_NOT_AVAILABLE to {
                        isLocationServiceDisabled(stateChangeEvent)
                    },
                    LOCATION_SERVICES_WRONG_ACCURACY to {
                        isLocationAccuracyNotWrong(stateChangeEvent)
                    },
                    LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION to {
                        isLocationPermissionCoarse(stateChangeEvent)
                    }
                )
            )
                .takeIf { it.isNotEmpty() }
                ?.let { reasons -> JourneyStateWithTracker.NotReady(reasons) }
        }
        is StationsUpdated -> {
            val newState = stateFromStationLookup(stateChangeEvent.stationsResult)
            // A Ready with equal stations counts as no change. Any other outcome replaces the
            // state, including a Ready with different stations; for example, a NoNearbyStation
            // result gives NotReady({NO_NEARBY_STATION}).
            if (newState is JourneyStateWithTracker.Ready && newState.stations == ready.stations)
                null
            else
                newState
        }
        // Location-service loss and tracking elsewhere each replace Ready with a single-reason
        // NotReady.
        LocationServiceUnavailableEvent ->
            JourneyStateWithTracker.NotReady(setOf(LOCATION_SERVICE_NOT_AVAILABLE))
        TrackingElsewhereEvent ->
            JourneyStateWithTracker.NotReady(setOf(TRACKING_ELSEWHERE))
        is CheckInRequest ->
            JourneyStateWithTracker.CheckingIn(stateChangeEvent.params)
        is LifecycleWrapper -> {
            logIgnoredEvent(ready, stateChangeEvent)
            null
        }
        is CloseCommand -> {
            logIgnoredEvent(ready, stateChangeEvent)
            // ignoring, not tracking yet
            null
        }
        is OtherCheckinError -> {
            logUnexpectedEvent(ready, stateChangeEvent)
            // ignoring
            null
        }
        TrackerEventAction -> {
            logUnexpectedEvent(ready, stateChangeEvent)
            // ignoring, tracker not started yet
            null
        }
        is TrackerCreatedEvent -> {
            logUnexpectedEvent(ready, stateChangeEvent)
            // ignoring
            null
        }
        is TrackerResumed -> {
            logUnexpectedEvent(ready, stateChangeEvent)
            // ignoring
            null
        }
        is TrackerNotActive -> {
            logIgnoredEvent(ready, stateChangeEvent)
            // ignoring
            null
        }
        is FlushingEvent -> {
            // ignoring, we're not tracking yet
            logIgnoredEvent(ready, stateChangeEvent)
            null
        }
        is CheckOutEvent -> {
            logIgnoredEvent(ready, stateChangeEvent)
            null
        }
    }

}

/**
 * Handles active tracking. Position problems or location-service loss move to TrackingIdle with
 * TrackingIdleReason values and the same tracker; a CloseCommand moves to Closing, and a
 * CheckOutEvent moves to CheckingOut with NO_CHECKOUT_LOCATION. Expiry, network and server events
 * return null without a log, so they never interrupt tracking. Lifecycle events are logged as
 * ignored and all other events as unexpected.
 */
internal fun reduceTracking(
    tracking: JourneyStateWithTracker.Tracking,
    stateChangeEvent: StateChangeEvent
): JourneyState? = when (stateChangeEvent) {
    is ClientExpiredEvent ->
        null // ignoring

    is NetworkConnectivityChanged -> null // ignoring
    is ServerFailure -> null // ignoring
    is PositionProviderStatusChanged -> {
        // Starts from an empty set, so a healthy provider status returns null and tracking
        // continues. For example, a disabled service with appropriate accuracy and a non-COARSE
        // permission gives TrackingIdle({LOCATION_SERVICE_NOT_AVAILABLE}).
        applyReasonPredicates(
            existingReasons = emptySet(),
            elementPredicatePairList = listOf(
                JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE to {
                    isLocationServiceDisabledForIdle(stateChangeEvent)
                },
                JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY to {
                    isLocationAccuracyNotWrongForIdle(stateChangeEvent)
                },
                JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION to {
                    isLocationPermissionCoarseForIdle(stateChangeEvent)
                }
            )

        )
            .takeIf { it.isNotEmpty() }
            ?.let { reasons -> JourneyStateWithTracker.TrackingIdle(tracking.tracker, reasons) }
    }
    is CheckInRequest -> {
        // ignoring, already tracking
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    is StationsUpdated -> {
        // ignoring
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    is TrackerCreatedEvent -> {
        // ignoring
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    is CloseCommand -> JourneyStateWithTracker.Closing(tracking.tracker)
    is OtherCheckinError -> {
        // ignoring
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    TrackerEventAction -> {
        // ignoring, already tracking
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    is TrackerNotActive -> {
        // ignoring, already tracking
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    is LifecycleWrapper -> {
        logIgnoredEvent(tracking, stateChangeEvent)
        null
    }
    is FlushingEvent -> {
        // ignoring, we're still tracking
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    is CheckOutEvent -> {
        // Checkout entered from Tracking always starts with NO_CHECKOUT_LOCATION;
        // reduceCheckingOut clears it on a later CheckOutEvent.
        JourneyStateWithTracker.CheckingOut(
            tracker = tracking.tracker,
            reasons = setOf(NO_CHECKOUT_LOCATION)
        )
    }
    // Unlike the position branch, this needs no predicate: the event itself reports the service as
    // unavailable.
    LocationServiceUnavailableEvent ->
        JourneyStateWithTracker.TrackingIdle(
            tracker = tracking.tracker,
            reasons = setOf(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
        )
    TrackingElsewhereEvent -> {
        // Tracking elsewhere does not stop the local journey in this state; the event is only
        // logged.
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
    is TrackerResumed -> {
        // ignoring, we're already tracking
        logUnexpectedEvent(tracking, stateChangeEvent)
        null
    }
}

/**
 * Decides when idle tracking resumes. Position events refold the held idle reasons and return to
 * Tracking once none remain, location-service loss adds its reason once, regained connectivity can
 * resume tracking, and a CloseCommand moves to Closing. Expiry returns null without a log; flush,
 * server failure and lifecycle events are logged as ignored, and the other events as unexpected.
 */
internal fun reduceTrackingIdle(
    trackingIdle: JourneyStateWithTracker.TrackingIdle,
    stateChangeEvent: StateChangeEvent
): JourneyState? {
    return when (stateChangeEvent) {
        is ClientExpiredEvent -> null
        is PositionProviderStatusChanged ->
            applyReasonPredicates(
                existingReasons = trackingIdle.reasons,
                elementPredicatePairList = listOf(
                    JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE to {
                        isLocationServiceDisabledForTrackingIdle(stateChangeEvent)
                    },
                    JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY to {
                        isLocationAccuracyNotWrongForTrackingIdle(stateChangeEvent)
                    },
                    JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION to {
                        isLocationPermissionCoarseForTrackingIdle(stateChangeEvent)
                    }
                )
            ).let { resultReasons ->
                when {
                    // Any held reason not among the three pairs passes through the fold unchanged.
                    // Example: held {LOCATION_SERVICE_NOT_AVAILABLE}, with the service enabled,
                    // accuracy appropriate and a non-COARSE permission, folds to {} and tracking
                    // resumes. If only accuracy is still wrong, the fold gives
                    // {LOCATION_SERVICES_WRONG_ACCURACY}, a changed set and so a new TrackingIdle.
                    // An unchanged set returns null.
                    resultReasons.isEmpty() -> JourneyStateWithTracker.Tracking(trackingIdle.tracker)
                    resultReasons != trackingIdle.reasons ->
                        JourneyStateWithTracker.TrackingIdle(
                            trackingIdle.tracker,
                            resultReasons
                        )
                    else -> null // nothing to change
                }
            }

        is NetworkConnectivityChanged ->
            if (stateChangeEvent.hasConnectivity && trackingIdle.reasons.isEmpty())
                // Regained connectivity returns to Tracking only when no idle reasons remain in
                // the set.
                JourneyStateWithTracker.Tracking(trackingIdle.tracker)
            else
                null
        LocationServiceUnavailableEvent -> {
            val reason = JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE
            // The add is skipped when the reason is already held, so a repeated event returns null
            // instead of an equal TrackingIdle.
            if (trackingIdle.reasons.contains(reason)) {
                null
            } else {
                JourneyStateWithTracker.TrackingIdle(
                    tracker = trackingIdle.tracker,
                    reasons = trackingIdle.reasons + reason
                )
            }
        }
        TrackerEventAction -> {
            // Ignoring, tracking already
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is StationsUpdated -> {
            // Ignoring, this is unexpected
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is TrackerCreatedEvent -> {
            // Ignoring, this is unexpected
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is OtherCheckinError -> {
            // Ignoring, this is unexpected
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is TrackerNotActive -> {
            // Ignoring
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is TrackerResumed -> {
            // Ignoring
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is CheckInRequest -> {
            // Ignoring, not ready to checkIn
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is LifecycleWrapper -> {
            logIgnoredEvent(trackingIdle, stateChangeEvent)
            null
        }
        is CloseCommand -> {
            // Closing keeps the same tracker, so its trackerId is still available when Closed is
            // built later.
            JourneyStateWithTracker.Closing(trackingIdle.tracker)
        }
        TrackingElsewhereEvent -> {
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
        is FlushingEvent -> {
            // ignoring
            logIgnoredEvent(trackingIdle, stateChangeEvent)
            null
        }
        is ServerFailure -> {
            // ignoring
            logIgnoredEvent(trackingIdle, stateChangeEvent)
            null
        }
        is CheckOutEvent -> {
            // Ignoring, the device is already tracking
            logUnexpectedEvent(trackingIdle, stateChangeEvent)
            null
        }
    }
}

/**
 * Maps a station lookup outcome onto a state. Only Found produces Ready, carrying its stations;
 * loading, no nearby station and disabled lookup each give NotReady with the one matching reason.
 * The when expression has no else, so it compiles only while it covers every FoundResult case.
 */
internal fun stateFromStationLookup(stationsResult: FoundResult): JourneyState =
    when (stationsResult) {
        LoadingStations -> JourneyStateWithTracker.NotReady(
            setOf(
                JourneyTracking.NotReadyReason.LOADING_STATIONS
            )
        )

        NoNearbyStation -> JourneyStateWithTracker.NotReady(
            setOf(
                JourneyTracking.NotReadyReason.NO_NEARBY_STATION
            )
        )

        is Found -> JourneyStateWithTracker.Ready(stationsResult.stations)
        StationLookupDisabled -> JourneyStateWithTracker.NotReady(
            setOf(
                JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED
            )
        )
    }


/**
 * Folds the pairs over existingReasons in list order: a true predicate adds its element and a
 * false one removes it. Each listed element therefore ends up present exactly when its predicate
 * held, while unlisted elements are kept. Each predicate runs once, and if an element is listed
 * twice, the later pair wins. Set plus and minus return new sets, so existingReasons is not
 * modified. Example: existing {A, C} with pairs A→false and B→true gives {B, C}.
 */
internal fun <T> applyReasonPredicates(
    existingReasons: Set<T>,
    elementPredicatePairList: List<Pair<T, () -> Boolean>>
): Set<T> =
    elementPredicatePairList.fold(
        existingReasons
    ) { acc, (element, predicate) ->
        if (predicate()) acc + element else acc - element
    }

/**
 * Applies the predicates to existingReasons and chooses the NotReady to emit. It returns null when
 * the set is unchanged, NotReady({LOADING_STATIONS}) when the set ends empty or transient-only,
 * and otherwise NotReady with the folded set. The null case covers an empty existing set with all
 * predicates false, which is how Sync, CheckingIn, Ready and Closed stay put on a healthy network
 * event.
 */
internal fun mergeNotReadyReasons(
    existingReasons: Set<JourneyTracking.NotReadyReason>,
    newReasons: List<Pair<JourneyTracking.NotReadyReason, () -> Boolean>>,
): JourneyStateWithTracker.NotReady? =
    applyReasonPredicates(
        existingReasons = existingReasons,
        elementPredicatePairList = newReasons
    ).let { reasons ->
        when {
            // The comparison runs before the collapse, so existing {LOADING_STATIONS} with every
            // predicate false returns null rather than an equal NotReady.
            reasons == existingReasons -> null
            // Worked cases: existing {CONNECTIVITY}, connectivity back → {} → LOADING_STATIONS, so
            // a fresh station lookup must finish before Ready. Resulting reasons that are all
            // transient also collapse to LOADING_STATIONS.
            reasons.isEmpty() || reasons.all { it.isTransient } -> JourneyStateWithTracker.NotReady(
                setOf(
                    JourneyTracking.NotReadyReason.LOADING_STATIONS
                )
            )
            else -> JourneyStateWithTracker.NotReady(reasons)

        }
    }


/**
 * Writes a debug line tagged reducer for an event dropped in the current state, with both values
 * shown through their toString. It changes no state, and its Unit result is discarded by the
 * branches that call it.
 */
internal fun logIgnoredEvent(
    journeyState: JourneyState,
    stateChangeEvent: StateChangeEvent
) = SdkLog.debug(
    "reducer",
    "Ignoring $journeyState + $stateChangeEvent".yellow()
)

/**
 * Same as logIgnoredEvent but with a different message prefix and text helper; it is used for the
 * events the reducers mark as unexpected.
 */
internal fun logUnexpectedEvent(
    journeyState: JourneyState,
    stateChangeEvent: StateChangeEvent
) = SdkLog.debug(
    "reducer",
    "unexpected $journeyState + $stateChangeEvent".red()
)

/**
 * Each predicate from here on reads one field of the event after a cast with as, so it must only
 * be called with the event type it casts to, or it throws ClassCastException. The call sites pass
 * the event matched by their when branch, and each predicate returns true when its paired reason
 * should be present.
 */
internal fun isLocationServiceDisabledForReady(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).enabled

internal fun isLocationAccuracyNotWrongForReady(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).isAccuracyAppropriate

internal fun isLocationServiceDisabledForIdle(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).enabled

internal fun isLocationAccuracyNotWrongForIdle(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).isAccuracyAppropriate

/**
 * Returns true when the event reports airplane mode, so the fold adds AIRPLANE_MODE_ENABLED; the
 * other airplane variants below read the same field.
 */
internal fun isAirplaneModeDisabled(sce: StateChangeEvent) =
    (sce as NetworkConnectivityChanged).isInAirplaneMode

internal fun isAirplaneModeDisabledForReady(sce: StateChangeEvent) =
    (sce as NetworkConnectivityChanged).isInAirplaneMode

/**
 * True when connectivity is missing, so CONNECTIVITY is added while offline and removed once
 * connectivity returns.
 */
internal fun isConnectivityEnabledForReady(sce: StateChangeEvent) =
    !(sce as NetworkConnectivityChanged).hasConnectivity

internal fun isAirplaneModeDisabledForTracking(sce: StateChangeEvent) =
    (sce as NetworkConnectivityChanged).isInAirplaneMode

internal fun isConnectivityEnabled(sce: StateChangeEvent) =
    !(sce as NetworkConnectivityChanged).hasConnectivity

internal fun isLocationServiceDisabled(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).enabled

internal fun isLocationAccuracyNotWrong(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).isAccuracyAppropriate

/**
 * True only for COARSE permission; any other permission value removes the insufficient-permission
 * reason from the fold.
 */
internal fun isLocationPermissionCoarse(sce: StateChangeEvent) =
    (sce as PositionProviderStatusChanged).locationPermission == LocationPermissionChecker.LocationPermission.COARSE

internal fun isLocationPermissionCoarseForIdle(sce: StateChangeEvent) =
    (sce as PositionProviderStatusChanged).locationPermission == LocationPermissionChecker.LocationPermission.COARSE

internal fun isLocationServiceDisabledForTrackingIdle(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).enabled

internal fun isLocationAccuracyNotWrongForTrackingIdle(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).isAccuracyAppropriate

internal fun isLocationPermissionCoarseForTrackingIdle(sce: StateChangeEvent) =
    (sce as PositionProviderStatusChanged).locationPermission == LocationPermissionChecker.LocationPermission.COARSE

internal fun isConnectivityEnabledForCheckingIn(sce: StateChangeEvent) =
    !(sce as NetworkConnectivityChanged).hasConnectivity

internal fun isAirplaneModeDisabledForCheckingIn(sce: StateChangeEvent) =
    (sce as NetworkConnectivityChanged).isInAirplaneMode

internal fun isLocationServiceDisabledForCheckingIn(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).enabled

internal fun isLocationAccuracyNotWrongForCheckingIn(sce: StateChangeEvent) =
    !(sce as PositionProviderStatusChanged).isAccuracyAppropriate

internal fun isLocationPermissionCoarseForCheckingIn(sce: StateChangeEvent) =
    (sce as PositionProviderStatusChanged).locationPermission == LocationPermissionChecker.LocationPermission.COARSE


/**
 * These three zero-argument checks always return true, so pairing SERVER_FAILURE with any of them
 * adds that reason on every ServerFailure event.
 */
internal fun isPermissionCheckPassed(): Boolean = true

internal fun isLocationCheckPassed(): Boolean = true

internal fun isConnectivityCheckPassed(): Boolean = true

/**
 * A reason that only means "wait for the next station lookup": it gives way to the lookup's
 * result.
 */
internal val JourneyTracking.NotReadyReason.isTransient: Boolean
    get() = this == LOADING_STATIONS

/** The reducer above as an object the state machine is handed. */
class JourneyStateReducer {
    /**
     * Calls the top-level reduce by its qualified name, because a bare reduce call here would
     * resolve to this member and call itself.
     */
    fun reduce(journeyState: JourneyState, stateChangeEvent: StateChangeEvent): JourneyState? =
        com.zalririx.sdk.internal.reduce(journeyState, stateChangeEvent)
}
