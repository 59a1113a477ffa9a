/*
 * Checks whether another device owns the active tracker while this one is not ready because of
 * tracking elsewhere. ACTIVATED lifecycle events launch the check on sdkScope and PASSIVATED
 * cancels it. An unowned tracker sets that not-ready reason; a not-found response while blocked
 * returns the listener to ready and resumes or closes trackerSession's trackers. A null listener
 * or trackerSession skips those steps.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import result.ApiResult
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrackerActiveMonitor(
    private val trackerHttpAdapter: CheckInAdapter,
    private val lifeCycleMonitor: LifeCycleMonitor,
    private val sdkScope: CoroutineScope,
) {
    private var monitorJob: Job? = null
    var listener: JourneyStateManager? = null
    var trackerSession: TrackersManager? = null

    init {
        subscribeLifeCycle()
    }

    private fun subscribeLifeCycle() {
        lifeCycleMonitor.addListener { lifeCycleEvent ->
            when ((lifeCycleEvent as LifeCycleEvent).lifeCycleState) {
                LifeCycleEvent.LifeCycleState.ACTIVATED -> startMonitoringTrackerIfIdle()
                LifeCycleEvent.LifeCycleState.PASSIVATED -> stopMonitoringTracker()
                LifeCycleEvent.LifeCycleState.STARTED, LifeCycleEvent.LifeCycleState.CRASHED -> {}
            }
        }
    }

    fun startMonitoringTrackerIfIdle() {
        // monitorJob is only cleared by stopMonitoringTracker, so after one launch no further
        // check starts until a PASSIVATED event or an explicit stop.
        if (isTrackingElsewhere() && monitorJob == null) {
            SdkLog.debug(TAG, "startMonitoringTrackerIfIdle")
            monitorJob = sdkScope.launch {
                checkTrackerOwnership()
            }
        }
    }

    fun stopMonitoringTracker() {
        monitorJob?.let {
            SdkLog.debug(TAG, "stopMonitoringTrackerIfRunning")
            it.cancel()
            monitorJob = null
        }
    }

    /**
     * True only when the listener's state is a NotReadyState listing TRACKING_ELSEWHERE; a null
     * listener, any other state or a missing reason all give false.
     */
    private fun isTrackingElsewhere(): Boolean =
        listener?.state
            ?.let { state ->
                (state as? NotReadyState)
                    ?.reasons
                    ?.contains(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE) ?: false
            } ?: false

    suspend fun checkTrackerOwnership() {
        val result = trackerHttpAdapter.getActiveTracker()
        when (result) {
            is ApiResult.Success -> {
                if (!result.value.owned) {
                    listener?.requestNotReadyState(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE)
                }
            }

            is ApiResult.Failure -> {
                // Not found is read as no active tracker; it only changes state if tracking was
                // blocked elsewhere, and other failure kinds are ignored.
                if (result.value.kind == ErrorResponseInternal.Kind.NOT_FOUND_ERROR) {
                    if (isTrackingElsewhere()) {
                        stopMonitoringTracker()
                        listener?.requestReadyState()
                        trackerSession?.let { trackerDataOwner ->
                            trackerDataOwner.bridge.scope.launch {
                                TrackerResumeTelemetryLambda(trackerDataOwner).invoke()
                            }
                            trackerDataOwner.resumeOrCloseTrackers()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "TrackerActiveMonitor"
    }
}
