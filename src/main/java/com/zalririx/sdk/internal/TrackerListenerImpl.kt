package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.TrackerWarning
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.util.EnumSet

/**
 * Maps tracker state changes, errors and warnings to journeyStateManager transitions and sends
 * events through stateChangeEventListener.
 */
class TrackerListenerImpl(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager,
    private val locationPermissionChecker: LocationPermissionChecker,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val stateChangeEventListener: (StateChangeEvent) -> Unit

) {
    /**
     * Read once at construction; a later replacement of journeyContext.connectivityMonitor is not
     * seen here.
     */
    private val networkState: ConnectivityMonitorImpl = journeyContext.connectivityMonitor
    /**
     * May be null; CHECKOUT_WARNING warnings are then dropped.
     */
    var checkoutWarningListener: CheckoutWarningListener? = null

    fun handleTrackerStateChange(tracker: TrackerImpl, trackerData: TrackerDataX, trackerState: TrackerState) {
        SdkLog.d(TAG_TRACKER, "onUpdate() -> trackerState=${trackerState.name}")
        when (trackerState) {

            TrackerState.NOT_LOADED -> {
            }

            // CHECK_IN (no tracker yet) is evaluated only while the state value is 1; any other state ignores it.
            TrackerState.CHECK_IN -> if (journeyStateManager.state.value == 1) {

                // Starts empty; if no reason is added, the ready state is requested instead.
                val notReadyReasons: MutableSet<JourneyTracking.NotReadyReason> =
                    EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)

                if (!journeyContext.positionMonitor.locationProvider.hasRequiredAccuracy()) {
                    notReadyReasons.add(JourneyTracking.NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                }

                var isConnectivityAppropriate = false

                val currentConnection: ConnectivityEvent.Connection? = networkState.currentConnection()

                // A null current connection counts as no connectivity.
                if (currentConnection?.hasConnection() ?: false) {
                    isConnectivityAppropriate = true
                }
                if (isConnectivityAppropriate) {
                    notReadyReasons.remove(JourneyTracking.NotReadyReason.CONNECTIVITY)
                } else {
                    notReadyReasons.add(JourneyTracking.NotReadyReason.CONNECTIVITY)
                }
                // Checked separately from the connection, so CONNECTIVITY and
                // AIRPLANE_MODE_ENABLED can both be reported.
                if (networkState.connectivityProvider.isAirplaneModeOn()) {
                    notReadyReasons.add(JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED)
                }
                if (notReadyReasons.isEmpty()) {
                    journeyStateManager.requestReadyState()
                } else {
                    journeyStateManager.requestNotReadyState(notReadyReasons)
                }
            }

            // When the state value is 1, tracking is set directly and the idle check is skipped.
            TrackerState.TRACKING -> {
                val trackerPositionProviderState: PositionProviderStatus =
                    journeyContext.positionProviderStatus
                if (journeyStateManager.state.value != 1) {
                    val isAirplaneModeEnabled = networkState.connectivityProvider.isAirplaneModeOn()
                    // decides whether the tracker falls back to tracking idle
                    val isTrackingIdle = when (trackerPositionProviderState) {
                        // With no usable position provider the result is always idle; otherwise
                        // only airplane mode makes it idle.
                        PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE,
                        PositionProviderStatus.RESOLUTION_REQUIRED,
                        PositionProviderStatus.NO_PERMISSION -> true

                        PositionProviderStatus.ENABLED,
                        PositionProviderStatus.DISABLED,
                        PositionProviderStatus.FAILED -> isAirplaneModeEnabled
                    }
                    if (isTrackingIdle) {
                        // LOCATION_SERVICE_NOT_AVAILABLE is always present; coarse permission
                        // without fine permission adds the accuracy-permission reason.
                        val trackingIdleReasons: MutableSet<JourneyTracking.TrackingIdleReason> =
                            EnumSet.of(
                                JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE
                            )
                        with(
                            locationPermissionChecker
                        ) {
                            if (hasCoarseLocationPermission() && !hasFineLocationPermission()) {
                                trackingIdleReasons.add(
                                    JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION
                                )
                            }

                            // The event is sent before the state changes to tracking idle.
                            stateChangeEventListener(
                                PositionProviderStatusChanged(
                                    trackerPositionProviderState === PositionProviderStatus.ENABLED,
                                    journeyContext.positionMonitor.locationProvider.hasRequiredAccuracy(),
                                    locationPermission()
                                )
                            )
                        }
                        journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                        // Returning here skips setStateToTracking below.
                        return
                    }
                }
                journeyStateManager.setStateToTracking(tracker)
            }

            // trackerData must be a TrackerData; any other TrackerDataX throws ClassCastException.
            TrackerState.CHECKOUT ->
                onTrackerCheckingOut((trackerData as TrackerData).checkingOutReasons)

            // Any other TrackerDataX gives null, so closingSource falls back to APP.
            TrackerState.CLOSED -> onTrackerClosed(tracker=tracker, trackerData = trackerData as? TrackerData)

            TrackerState.CLOSING -> {
                SdkLog.d(TAG, "trackerIsClosing()")
                when (journeyStateManager.state.value) {
                    // Closing is applied only from state values 1, 7, 11 and 13.
                    1, 7, 11, 13 ->
                        journeyStateManager.setStateToClosing()

                    else -> {
                        return
                    }
                }
            }

        }
    }

    private fun onTrackerClosed(tracker: TrackerImpl, trackerData: TrackerData?) {
        val closingSource: JourneyTracking.ClosingSource = trackerData?.closingSource
            ?: JourneyTracking.ClosingSource.APP
        // A tracker without an id throws NullPointerException here.
        val trackerId = tracker.trackerId!!
        journeyStateManager.setStateToClosed(trackerId, closingSource)
    }

    fun onTrackerError(tracker: TrackerImpl, e: ApiErrorException) {
        SdkLog.e(TAG, "onError() -> trackerId=${tracker.trackerId}")
        reportTrackerException(e, tracker.trackerId)
    }

    internal fun onTrackerWarning(trackerWarning: TrackerWarning) {
        SdkLog.d(TAG, "onWarning() ->${trackerWarning.name}")
        when (trackerWarning) {

            // The notifier runs in sdkScope on the dispatcher from dispatcherProvider.main(), not
            // on the caller's thread.
            TrackerWarning.CHECKOUT_WARNING ->
                checkoutWarningListener?.let { listener ->
                    sdkScope.launch(dispatcherProvider.main) {
                        CheckoutWarningNotifier(listener).notifyWarning()
                    }
                }

            else -> {
            }
        }
    }

    /**
     * Applies the state change first, then sends the event. An early return in the first when also
     * means no event is sent.
     */
    private fun reportTrackerException(
        trackerException: ApiErrorException,
        trackerIdMaybe: TrackerId?
    ) {
        val errorDescription: String =
            "TrackerExceptionType: type=${trackerException.kind} Message=${trackerException.message}"
        SdkLog.e(
            "$TAG#trackerError",
            errorDescription,
            trackerException
        )

        val currentState = journeyStateManager.state

        when (trackerException.kind) {

            ApiErrorType.TELEMETRY_VALIDATION_ERROR -> journeyStateManager.requestReadyState()

            ApiErrorType.IGNORED_ERROR -> {
            }

            // For state values 1, 2 or 3 the return leaves the state unchanged and also skips the
            // ServerFailure event.
            ApiErrorType.SERVER_SIDE_ERROR, ApiErrorType.CLIENT_VALIDATION_ERROR ->
                if (currentState.value == 1 ||
                    currentState.value == 2 ||
                    currentState.value == 3
                ) {
                    return
                } else {
                    journeyStateManager.requestNotReadyState(
                        JourneyTracking.NotReadyReason.SERVER_FAILURE
                    )
                }

            ApiErrorType.USER_VALIDATION_ERROR ->
                journeyStateManager.requestReadyState()

            ApiErrorType.ACCOUNT_STATE_ERROR ->
                journeyStateManager.requestNotReadyState(
                    JourneyTracking.NotReadyReason.UNABLE_TO_DISPLAY_TICKET
                )

            ApiErrorType.OTHER_CHECKIN_ERROR ->
                journeyStateManager.requestReadyState()

            // Here, and for TEMPORARY_FAILURE and network errors, the state changes only when its
            // value is 5, but ServerFailure is still sent in every state.
            ApiErrorType.NO_CHECKIN_RIGHTS_ERROR ->
                if (currentState.value == 5) {
                    journeyStateManager.requestNotReadyState(JourneyTracking.NotReadyReason.NO_NEARBY_STATION)
                }

            ApiErrorType.TEMPORARY_FAILURE_ERROR -> {
                if (currentState.value == 5
                ) {
                    SdkLog.d(
                        "$TAG#trackerError",
                        "From: ${currentState::class.java.simpleName} To: TEMPORARY_FAILURE"
                    )

                    journeyStateManager.requestNotReadyState(
                        JourneyTracking.NotReadyReason.SERVER_FAILURE
                    )
                }
            }

            // Without a tracker id, neither the close nor the TrackerNotActive event happens.
            ApiErrorType.TRACKER_UNKNOWN ->
                trackerIdMaybe?.let {
                    journeyStateManager.setStateToClosed(it, JourneyTracking.ClosingSource.BACKEND)
                }

            ApiErrorType.TRACKING_ELSEWHERE ->
                journeyStateManager.requestNotReadyState(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE)

            ApiErrorType.CLIENT_EXPIRED ->
                journeyStateManager.requestNotReadyState(JourneyTracking.NotReadyReason.EXPIRED_CLIENT)

            ApiErrorType.NETWORK_ERROR,
            ApiErrorType.NETWORK_TIMEOUT ->
                if (currentState.value == 5) {
                    journeyStateManager.requestNotReadyState(JourneyTracking.NotReadyReason.CONNECTIVITY)
                }

            ApiErrorType.BACKEND_FAILURE -> journeyStateManager.requestNotReadyState(
                JourneyTracking.NotReadyReason.SERVER_FAILURE
            )

            // The other API errors leave the journey state as it is.
            else -> {}
        }

        // null means no event is sent, as for the API errors not listed.
        val event: StateChangeEvent? = when (trackerException.kind) {
            ApiErrorType.TELEMETRY_VALIDATION_ERROR,
            ApiErrorType.SERVER_SIDE_ERROR,
            ApiErrorType.CLIENT_VALIDATION_ERROR,
            ApiErrorType.BACKEND_FAILURE,
            -> ServerFailure(trackerException.code)

            ApiErrorType.IGNORED_ERROR,
            ApiErrorType.ACCOUNT_STATE_ERROR,
            ->  null // do not send anything.

            // The location details come from the fresh cached position in journeyContext.
            ApiErrorType.USER_VALIDATION_ERROR,
            ApiErrorType.OTHER_CHECKIN_ERROR ->
                OtherCheckinError(
                    LocationDetails.fromOf(
                        journeyContext.getFreshCachedPosition()
                    )
                )

            ApiErrorType.NO_CHECKIN_RIGHTS_ERROR,
            ApiErrorType.TEMPORARY_FAILURE_ERROR,
            -> ServerFailure(trackerException.code)

            ApiErrorType.TRACKER_UNKNOWN ->
                trackerIdMaybe?.let { TrackerNotActive(it) }

            ApiErrorType.TRACKING_ELSEWHERE ->
                TrackingElsewhereEvent

            ApiErrorType.CLIENT_EXPIRED ->
                ClientExpiredEvent

            ApiErrorType.NETWORK_ERROR,
            ApiErrorType.NETWORK_TIMEOUT,
            -> ServerFailure(trackerException.code)

            else -> null
        }

        if (event != null) {
            stateChangeEventListener(event)
        }
    }

    /**
     * Only state values 1, 7 and 13 forward checking-out reasons; 11 triggers closing but not
     * this.
     */
    private fun onTrackerCheckingOut(checkingOutReasons: Set<JourneyTracking.CheckingOutReason>) {
        SdkLog.d(TAG, "trackerIsCheckingOut() -> ${checkingOutReasons.toString()}")
        when (journeyStateManager.state.value) {
            1, 7, 13 ->
                journeyStateManager.setStateToCheckingOut(checkingOutReasons)

            else ->
                // we ignore this state if not in one of the statuses
                return
        }
    }

    companion object {
        private const val TAG = "JourneyTracking#TrackerListenerImpl"
        private const val TAG_TRACKER = "JourneyTracking#TrackerListenerImpl#onTrackerStateChanged"
    }
}
