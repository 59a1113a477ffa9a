/*
 * Reacts to position provider status changes by recomputing the journey state through
 * JourneyStateManager. onPositionStatusChanged records the status on the TrackingSession, then
 * routes ENABLED to handleReceivingPosition2 and every other status to handleLocationError2.
 * onResolvableApiException also enters handleLocationError2, as SETTINGS_CHANGE_UNAVAILABLE. Each
 * handler branches on the current state's numeric value and builds NotReadyReason or
 * TrackingIdleReason sets from permissions, connectivity, cached stations and location accuracy. A
 * DISABLED status can launch trackingIdleJob, which a later ENABLED cancels.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking.TrackingIdleReason
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.EnumSet

class PositionStatusListener2(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager,
    private val stationLookupInformer: StationLookupState,
    private val locationPermissionChecker: LocationPermissionChecker,
    trackersManager: TrackersManager,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : PositionStatusListener, PositionResolvableExceptionListener {

    /**
     * These four are read from the TrackingSession once, at construction, and are shared by both
     * handlers.
     */
    private val connectivityMonitor = journeyContext.connectivityMonitor
    private val notReadyReasonProvider = journeyContext.compatibilityChecker
    private val trackerData = journeyContext.tracker
    private val locationAccuracyProvider = journeyContext.positionMonitor

    /**
     * Set by the DISABLED branch so that a later ENABLED status can cancel it. A new launch
     * overwrites the reference without cancelling the previous job.
     */
    private var trackingIdleJob: Job? = null


    /**
     * Sets the journey back to tracking with the session's tracker. It runs inside
     * trackingIdleJob.
     */
    val resumeAction = {
        SdkLog.debug(
            "JourneyTracking#PositionMonitorStatusListener#trackingIdleDelayedRunnable",
            "TrackerState: ${trackerData.trackerState.name}"
        )
        journeyStateManager.setStateToTracking(journeyContext.tracker)
    }

    override fun onPositionStatusChanged(status: PositionProviderStatus) {

        val currentState = journeyStateManager.state
        SdkLog.debug(
            "JourneyTracking#PositionMonitorStatusListener#onPositionStatusChanged",
            "PositionProviderStatus: ${status.name} JourneyState: ${currentState.name}"
        )

        // Stored before branching, so the session holds the latest status even when the current
        // state ignores it.
        journeyContext.positionProviderStatus = status

        // ENABLED re-evaluates the state from live sources; every other status is handled as a
        // location error.
        when (status) {

            PositionProviderStatus.ENABLED -> {
                handleReceivingPosition2()

                // cancel a pending tracking idle job
                trackingIdleJob?.cancel()
            }

            PositionProviderStatus.FAILED,
            PositionProviderStatus.DISABLED,
            PositionProviderStatus.NO_PERMISSION,
            PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE,
            PositionProviderStatus.RESOLUTION_REQUIRED -> handleLocationError2(status)
        }
    }

    private fun handleReceivingPosition2() {

        val journeyState = journeyStateManager.state

        SdkLog.debug(
            "JourneyTracking#PositionMonitorStatusListener",
            "handleReceivingPosition() -> state=${journeyState.name}"
        )

        val isAccuracyAppropriate =
            locationAccuracyProvider.locationProvider.hasRequiredAccuracy()

        // Branches on the numeric state value. Only 2 and 11 react to a working position; any
        // other value leaves the state as it is.
        when (journeyState.value) {

            // not ready state
            2 -> {

                // Starts from the current NotReadyState's reasons, so non-transient reasons that
                // no check below clears carry over.
                val collectedReasons = EnumSet.noneOf(NotReadyReason::class.java)
                collectedReasons.addAll((journeyState as NotReadyState).reasons)

                // Transient NotReadyReasons are dropped from the current reasons before re-evaluation.
                val transientReasons = NotReadyReason.entries.filter { it.isTransient }
                collectedReasons.removeAll(transientReasons)

                // Add NotReadyReasons based on the current state of the information sources.
                val timedStationsCache = journeyContext.getFreshCachedPosition()
                val loadingStations = timedStationsCache == null

                val noNearbyStations =
                    timedStationsCache != null && timedStationsCache.stations.isEmpty()

                val accuracyAppropriate =
                    locationAccuracyProvider.locationProvider.hasRequiredAccuracy()
                val compatibilityReason = notReadyReasonProvider.compatibility.toNotReadyReason()

                val connection = connectivityMonitor.currentConnection()
                val inAirplaneMode = connectivityMonitor.connectivityProvider.isAirplaneModeOn()

                // Each of the next four checks both adds and removes its reason, so the result
                // follows the current source values whatever the previous state held.
                if (!accuracyAppropriate) {
                    collectedReasons.add(NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                } else {
                    collectedReasons.remove(NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                }

                if (inAirplaneMode) {
                    collectedReasons.add(NotReadyReason.AIRPLANE_MODE_ENABLED)
                } else {
                    collectedReasons.remove(NotReadyReason.AIRPLANE_MODE_ENABLED)
                }

                if (loadingStations) {
                    collectedReasons.add(NotReadyReason.LOADING_STATIONS)
                } else {
                    collectedReasons.remove(NotReadyReason.LOADING_STATIONS)
                }

                if (noNearbyStations) {
                    collectedReasons.add(NotReadyReason.NO_NEARBY_STATION)
                } else {
                    collectedReasons.remove(NotReadyReason.NO_NEARBY_STATION)
                }

                // A non-null, non-transient compatibility reason is always added. A transient one
                // is added only if the previous state did not list it. Example: the old reasons
                // hold transient reason T and compatibility reports T again. T was removed above
                // and is not re-added, so it drops out on the evaluation after it appeared.
                if (compatibilityReason != null &&
                    (!compatibilityReason.isTransient || !(journeyState as NotReadyState).reasons.contains(
                        compatibilityReason
                    ))
                ) {
                    collectedReasons.add(compatibilityReason)
                }

                // Position is enabled again on this path, so reasons raised by the location error
                // handler are cleared.
                collectedReasons.remove(NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE)
                collectedReasons.remove(NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION)
                collectedReasons.remove(NotReadyReason.STATION_LOOKUP_DISABLED)

                // A null connection adds nothing. This path only adds CONNECTIVITY; it is cleared
                // here only if it is among the transient reasons removed above.
                if (connection?.hasConnection() == false) {
                    collectedReasons.add(NotReadyReason.CONNECTIVITY)
                }

                // With no reasons left, the journey is asked to become ready; otherwise the not
                // ready state is requested with the recomputed set.
                if (collectedReasons.isEmpty()) {
                    journeyStateManager.requestReadyState()
                } else {
                    journeyStateManager.requestNotReadyState(collectedReasons)
                }
            }

            // switches back to tracking when the accuracy allows it
            11 -> {
                // In airplane mode nothing changes. Otherwise, poor accuracy gives tracking idle
                // with LOCATION_SERVICES_WRONG_ACCURACY, and good accuracy returns to tracking.
                if (!connectivityMonitor.connectivityProvider.isAirplaneModeOn()) {
                    if (!isAccuracyAppropriate) {
                        // Location accuracy is not appropriate to start the tracking
                        val trackingIdleReasons: EnumSet<TrackingIdleReason> =
                            EnumSet.of(
                                TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY
                            )
                        journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                    } else {
                        journeyStateManager.setStateToTracking(this@PositionStatusListener2.trackerData)
                    }
                }
            }

            else -> {
                // other states ignore new positions
            }
        }
    }

    private fun handleLocationError2(status: PositionProviderStatus) {

        val journeyState = journeyStateManager.state

        SdkLog.debug(
            "JourneyTracking#PositionMonitorStatusListener",
            "handleLocationError() state=${journeyState.name} and status=$status"
        )

        // collect the possibly current reasons for later evaluation and/or re-use
        val collectedReasons = EnumSet.noneOf(NotReadyReason::class.java)

        // For DISABLED the permission checks are skipped, and only the station lookup check below
        // can add a reason. For other statuses, missing permissions or a disabled location manager
        // give LOCATION_SERVICE_NOT_AVAILABLE, and coarse permission without fine permission gives
        // LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION.
        if (status != PositionProviderStatus.DISABLED) {

            if ((!locationPermissionChecker.hasAllLocationPermissions()) ||
                (!locationPermissionChecker.isLocationManagerEnabled())
            ) {
                collectedReasons.add(NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE)
            }

            if (locationPermissionChecker.hasCoarseLocationPermission() &&
                !locationPermissionChecker.hasFineLocationPermission()
            ) {
                collectedReasons.add(NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION)
            }
        }

        if (status == PositionProviderStatus.DISABLED &&
            !stationLookupInformer.isStationLookupEnabled()
        ) {
            collectedReasons.add(NotReadyReason.STATION_LOOKUP_DISABLED)
        }

        val isAccuracyAppropriate =
            locationAccuracyProvider.locationProvider.hasRequiredAccuracy()

        when (journeyState.value) {
            // not ready state
            2 -> {
                // The previous reasons are merged in, so the request only grows the set. An empty
                // result leaves the state unchanged.
                collectedReasons.addAll((journeyState as NotReadyState).reasons)
                if (!isAccuracyAppropriate) {
                    collectedReasons.add(NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                }

                // switch to the state with collected reasons
                if (!collectedReasons.isEmpty()) {
                    journeyStateManager.requestNotReadyState(collectedReasons)
                }
            }

            // Unlike state 2, only the reasons found in this call are used. If permissions,
            // station lookup and accuracy are all fine, no request is made.
            3 -> {
                if (!isAccuracyAppropriate) {
                    collectedReasons.add(NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY)
                }

                // switch to the state with error reasons
                if (!collectedReasons.isEmpty()) {
                    journeyStateManager.requestNotReadyState(collectedReasons)
                }
            }

            7 -> {

                // permission and settings problems always count, the other statuses only in airplane mode
                val airplaneModeEnabled =
                    connectivityMonitor.connectivityProvider.isAirplaneModeOn()

                // Example: FAILED with airplane mode off gives false, so the state changes only if
                // accuracy is poor. The same FAILED with airplane mode on gives true and leads to
                // tracking idle. ENABLED is listed to keep the when exhaustive, although
                // onPositionStatusChanged never routes it here.
                val preconditionsMet = when (status) {
                    PositionProviderStatus.NO_PERMISSION,
                    PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE,
                    PositionProviderStatus.RESOLUTION_REQUIRED -> true

                    PositionProviderStatus.FAILED,
                    PositionProviderStatus.DISABLED,
                    PositionProviderStatus.ENABLED -> airplaneModeEnabled
                }

                if (preconditionsMet) {
                    if (!isAccuracyAppropriate) {
                        val trackingIdleReasons = EnumSet.of(
                            TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY
                        )
                        journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                    } else {
                        // With good accuracy, the idle reasons always include
                        // LOCATION_SERVICE_NOT_AVAILABLE, plus the insufficient accuracy
                        // permission reason when only coarse location is granted.
                        val trackingIdleReasons = EnumSet.of(
                            TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE
                        )
                        if (locationPermissionChecker.hasCoarseLocationPermission() &&
                            (!locationPermissionChecker.hasFineLocationPermission())
                        ) {
                            // Location accuracy allowed is not complete (only Coarse Location)
                            trackingIdleReasons.add(TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION)
                        }
                        journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                    }

                    // on DISABLED, start the tracking idle job (cancelled again once positions arrive)
                    if ((status == PositionProviderStatus.DISABLED)) {
                        // The job runs resumeAction on the io dispatcher, which sets the state
                        // back to tracking unless an ENABLED status cancels the job first.
                        trackingIdleJob =
                            sdkScope
                                .launch(dispatcherProvider.io) {
                                resumeAction()
                            }
                    }
                } else if (!isAccuracyAppropriate) {
                    // Without the preconditions, only poor accuracy moves the journey to tracking
                    // idle; with good accuracy the state is left alone.
                    val trackingIdleReasons =
                        EnumSet.of(TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY)
                    journeyStateManager.setStateToTrackingIdle(trackingIdleReasons)
                }

                SdkLog.debug(
                    "JourneyTracking#PositionMonitorStatusListener",
                    "TRACKING -> isAccuracyAppropriate=$isAccuracyAppropriate preconditionsMet=$preconditionsMet"
                )
            }

            else -> {
                // Any other state value logs a warning, and the collected reasons are discarded.
                SdkLog.warn(
                    "JourneyTracking#PositionMonitorStatusListener",
                    "handleLocationError() do nothing! state=${journeyState.name}"
                )
            }
        }
    }

    /**
     * Handled like a SETTINGS_CHANGE_UNAVAILABLE status. Unlike onPositionStatusChanged, it does
     * not store that status on the session.
     */
    override fun onResolvableApiException(resolvable: ResolvableApiException) {
        handleLocationError2(PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE)
    }
}
