/*
 * Holds the current journey state and moves it between states on request, checking the current
 * state's numeric value before each move. Each request method checks the source value, may call
 * the tracker or the flushing scheduler, and then calls applyState. applyState, under a lock,
 * stores the state, publishes the mapped public state to the holder, launches an emission
 * coroutine and notifies listeners. A rejected transition is only logged and leaves the state
 * unchanged. The one exception is check-in, which also resumes the waiting caller with
 * InvalidState.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.CheckInError
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import arrow.core.toNonEmptyListOrNull
import java.util.EnumSet
import kotlin.coroutines.resume

/**
 * Coordinating the journey state transitions and
 * consistently communicating the [JourneyState] to all listeners.
 *
 * Allowed transitions are checked against [JourneyStateBase.getValue].
 */
class JourneyStateManager(
    val journeyContext: TrackingSession,
    journeyStateReducer: JourneyStateReducer,
    private val flushingScheduler: FlushingScheduler,
    private val locationPermissionChecker: LocationPermissionChecker,
    private val stationLookupInformer: StationLookupState,
    val journeyStateInformer: JourneyStateHolder,
    internal val sdkScope: CoroutineScope,
    internal val dispatcherProvider: DispatcherProvider
) {

    /**
     * Guarded by its own monitor rather than stateLock. applyState iterates over a copy, so
     * listeners may add or remove themselves during a callback.
     */
    private val listeners = mutableSetOf<JourneyStateListener>()

    /**
     * Serializes applyState so that storing, publishing and notifying for one state finish before
     * the next state begins.
     */
    private val stateLock = Any()
    /**
     * Written by applyState under stateLock. The request methods read it without the lock to check
     * the source state.
     */
    var state: JourneyStateBase = SyncStep()

    fun addListener(listener: JourneyStateListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: JourneyStateListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * Accepted only from states with value 1, 2, 3, 5 or 19. Every failing environment check is
     * collected, so a single NOT_READY update carries all current reasons together.
     */
    fun requestReadyState() {
        SdkLog.debug(sdkLogTag, "requestReadyState() current: ${state.name}")

        if (state.value in setOf(1, 2, 3, 5, 19)) {

            val notReadyReasons = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)
            // A missing permission and a disabled location manager both map to the same reason.
            if (!locationPermissionChecker.hasAllLocationPermissions() || !locationPermissionChecker.isLocationManagerEnabled()) {
                notReadyReasons.add(JourneyTracking.NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE)
            }

            // Coarse permission without fine permission is reported separately from a missing
            // permission.
            if (locationPermissionChecker.hasCoarseLocationPermission() && !locationPermissionChecker.hasFineLocationPermission()) {
                notReadyReasons.add(JourneyTracking.NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION)
            }

            if (!journeyContext.positionMonitor.locationProvider.hasRequiredAccuracy()) {
                notReadyReasons.add(JourneyTracking.NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
            }

            if (!stationLookupInformer.isStationLookupEnabled()) {
                notReadyReasons.add(JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED)
            }

            // When any environment check fails, the station cache is not consulted.
            if (notReadyReasons.isNotEmpty()) {
                requestNotReadyState(notReadyReasons)
                return
            }

            // A null result means there is no fresh cached position, which is reported as
            // LOADING_STATIONS.
            val detectedStations = journeyContext.getFreshCachedPosition()
            if (detectedStations == null) {
                requestNotReadyState(JourneyTracking.NotReadyReason.LOADING_STATIONS)
                return
            }

            if (detectedStations.stations.isEmpty()) {
                SdkLog.info(
                    sdkLogTag,
                    "requestReadyState() not possible without stations. Will request NOT_READY state."
                )
                requestNotReadyState(first = JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
                return
            }

            // The empty case has already returned, so the list conversion yields a non-null list
            // here.
            applyState(
                ReadyState(
                    detectedStations.stations.toNonEmptyListOrNull()
                        ?: throw IndexOutOfBoundsException("Empty list doesn't contain element at index 0.")
                )
            )
        } else {
            SdkLog.error(
                sdkLogTag,
                "requestReadyState() Invalid transition from: ${state.name} to:READY"
            )
        }
    }

    /**
     * The order of steps is: store the state, publish it to the holder, emit it asynchronously,
     * emit idle reasons, notify listeners, and then bind the journey context.
     */
    internal fun applyState(newState: JourneyStateBase) {
        synchronized(stateLock) {
            SdkLog.debug(sdkLogTag, "Apply new SDK state: ${newState::class.simpleName}")
            state = newState
            journeyStateInformer.state = JourneyStateMapper.toJourneyState(newState, journeyContext.tracker)
            // The emission runs later on the default dispatcher. It may therefore run after the
            // lock is released and after a further state change.
            sdkScope.launch(dispatcherProvider.default) {
                EmitJourneyStateAction(this@JourneyStateManager)()
            }

            // Idle reasons are emitted only when entering CheckoutTrackerTask.
            if (newState is CheckoutTrackerTask) {
                journeyContext.trackingIdleMonitor.emitIdleReasons(newState.reasons)
            }

            // Listeners are called while stateLock is held, and they receive the mapped public
            // state rather than the internal one.
            synchronized(listeners) { listeners.toList() }.forEach { listener ->
                listener.onJourneyStateChanged(journeyStateInformer.state)
            }

            state.bindJourneyContext(journeyContext)
            state.removeCheckoutTrackerTask()
        }
    }

    internal fun setStateToTrackingIdle(
        reasons: EnumSet<JourneyTracking.TrackingIdleReason>
    ) {
        // Tracking idle is accepted only from values 7 and 11.
        if (state.value != 7 &&
            state.value != 11
        ) {
            SdkLog.error(
                sdkLogTag,
                "#setStateToTrackingIdle() Invalid transition from: ${state.name} to: TRACKING_IDLE"
            )
            return
        }

        applyState(CheckoutTrackerTask(reasons))
    }

    internal fun requestNotReadyState(first: JourneyTracking.NotReadyReason) {
        requestNotReadyState(EnumSet.of(first))
    }

    internal fun requestNotReadyState(
        reasons: EnumSet<JourneyTracking.NotReadyReason>
    ) {
        SdkLog.debug(sdkLogTag, "requestNotReadyState() current: ${state.name}")
        // From values 1, 3, 5 and 19 the new state is applied unconditionally. From value 2 it is
        // applied only when the reason set actually changes.
        when (state.value) {
            1 -> applyState(newState = NotReadyState(reasons = reasons))

            2 ->
                with((state as NotReadyState).reasons) {
                    // Tracing the check with current reasons {A,B}: new {A,B} passes both checks
                    // and is skipped, new {A} fails containsAll and is applied, and new {A,B,C}
                    // differs in size and is applied.
                    if (!reasons.containsAll(this) || this.size != reasons.size) {
                        applyState(newState = NotReadyState(reasons = reasons))
                    }
                }

            3,
            5,
            19 ->
                applyState(newState = NotReadyState(reasons = reasons))

            else -> SdkLog.error(
                sdkLogTag,
                "#requestNotReadyState() Invalid transition from: ${state.name} to: NOT_READY"
            )
        }
    }

    internal fun setStateToCheckingIn(
        checkInParamsWithPositions: CheckInParamsWithPositions
    ) {
        // Check-in is accepted only from value 3. The tracker's checkIn is started before
        // CheckingInState is applied.
        if (state.value == 3) {
            journeyContext.tracker.checkIn(checkInParamsWithPositions)
            applyState(
                newState = CheckingInState(
                    checkInParamsWithPositions
                )
            )
        } else {
            SdkLog.error(
                sdkLogTag,
                "#setStateToCheckingIn() Invalid transition from: ${state.name} to: CHECKING_IN"
            )
            // Resuming with InvalidState prevents the suspended check-in caller from waiting
            // forever.
            checkInParamsWithPositions.continuation.resume(
                CheckInError.InvalidState
            )
        }
    }

    internal fun setStateToTracking(tracker: Tracker) {
        // From values 1 and 5, flushing starts first and needs a non-null trackerId, or the !!
        // throws. From value 11, only the state is applied.
        when (state.value) {
            1,
            5 -> {
                flushingScheduler.startFlushing(tracker.trackerId!!)
                applyState(newState = TrackingState())
            }
            11 -> applyState(newState = TrackingState())
            else -> SdkLog.error(
                sdkLogTag,
                "#setStateToTracking() Invalid transition from: ${state.name} to: TRACKING"
            )
        }
    }

    internal fun setStateToTrackingIdle(
        first: JourneyTracking.TrackingIdleReason,
        vararg rest: JourneyTracking.TrackingIdleReason
    ) {
        // Merges first and rest into one EnumSet, so a duplicate reason is stored once.
        setStateToTrackingIdle(EnumSet.of(first, *rest))
    }

    internal fun setStateToCheckingOut(reasons: Set<JourneyTracking.CheckingOutReason>) {
        // Checking out is accepted only from values 1, 7 and 13.
        if (state.value == 1
            || state.value == 7
            || state.value == 13
        ) {
            applyState(
                newState = CheckingOutState(reasons = reasons)
            )
        } else {
            SdkLog.error(
                sdkLogTag,
                "#setStateToCheckingOut() Invalid transition from: ${state.name} to: CHECKING_OUT"
            )
        }
    }

    internal fun setStateToClosing() {
        if (state.value == 1
            || state.value == 7
            || state.value == 11
            || state.value == 13
        ) {
            // Closing needs the journey tracker's id. If the id is null, only an error is logged
            // and the state stays unchanged.
            journeyContext.tracker.trackerId?.also {
                flushingScheduler.startFlushingForClosing(it)
                applyState(newState = ClosingState())
            } ?: SdkLog.error(
                sdkLogTag,
                "requestClosingState() trackerId was null"
            )
        } else {
            SdkLog.error(
                sdkLogTag,
                "#setStateToClosing() Invalid transition from: ${state.name} to: CLOSING"
            )
        }
    }

    internal fun setStateToClosed(trackerId: TrackerId, closingSource: JourneyTracking.ClosingSource) {
        if (state.value == 7 ||
            state.value == 11 ||
            state.value == 13 ||
            state.value == 17
        ) {
            // Flushing is stopped for the trackerId passed in, not for the id read from
            // journeyContext.tracker.
            flushingScheduler.stopFlushing(trackerId)
            applyState(newState = ClosedTrackerState(trackerId, closingSource))
        } else {
            SdkLog.error(
                sdkLogTag,
                "#setStateToClosed() Invalid transition from: ${state.name} to: CLOSED"
            )
        }
    }

    private companion object {
        const val sdkLogTag = "JourneyStateManager"
    }
}
