/*
 * Runs side operations around journey state changes: an idle-checkout timer and the registering
 * and unregistering of monitor listeners held by the tracking session. The idle ticker's ticks are
 * collected in sdkScope from construction onward, and scheduleCheckoutTrackerTask arms the ticker.
 * Position and station listeners are paired with the session's atomic flags isStopped and
 * isStarted, so each register succeeds only once until the matching unregister flips the flag
 * back. The other unregister calls just remove whichever listener the session holds.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope

class PostStateOperationsManager(
    val journeyContext: TrackingSession,
    val journeyStateManager: JourneyStateManager,
    val trackingIdleTicker: Ticker,
    val sdkScope: CoroutineScope,
    val dispatcherProvider: DispatcherProvider,
    val stateChangeEventListener: (StateChangeEvent) -> Unit
) {

    private val positionMonitor = journeyContext.positionMonitor
    val connectivityMonitorHolder = journeyContext.compatibilityChecker
    private val stationMonitor = journeyContext.stationProvider

    val checkOutTask = {
        checkOutTrackerRunnable()
    }

    /**
     * Checks out only if the state is still TRACKING_IDLE when the task runs, so a state change
     * during the delay makes the tick harmless. Exceptions are logged instead of being thrown to
     * the caller.
     */
    fun checkOutTrackerRunnable() {
        try {
            SdkLog.debug(
                TAG+"#checkOutTrackerRunnable",
                "TrackerState: " + journeyStateManager.state.name + " to do closing()"
            )

            when (journeyStateManager.state.value) {
                // 11 is TRACKING_IDLE
                11 -> {
                    journeyContext.tracker.checkoutWithReason(CheckoutReason.TRACKING_IDLE)
                }
            }
        } catch (e: Exception) {
            SdkLog.error(
                TAG+"#checkOutTrackerRunnable",
                "TrackerState: " + journeyStateManager.state.name,
                e
            )
        }
    }

    /**
     * The idle ticker runs checkOutTask once, after the given delay; entering another state stops it
     * (JourneyStateBase.removeCheckoutTrackerTask).
     */
    fun scheduleCheckoutTrackerTask(delay: Duration) {
        // Stopping first replaces any pending deadline, so repeated scheduling keeps only the
        // newest one. Example: a 10-minute delay set twice, two minutes apart, fires once, ten
        // minutes after the second call.
        trackingIdleTicker.stopTimer()
        trackingIdleTicker.startTimer(Instant.now().add(delay))
    }

    init {
        // Collection starts in the constructor and lasts as long as sdkScope; each tick calls
        // runCheckoutTask.
        trackingIdleTicker.tickChannel.onEach { runCheckoutTask() }.launchIn(sdkScope)
    }

    fun registerPositionMonitor() {
        val positionListener = journeyContext.lastPositionSource
        SdkLog.debug(
            TAG,
            "registerPositionMonitor: $positionListener"
        )
        // compareAndSet(false, true) lets only the first call register. A second call before
        // unregisterPositionMonitor is skipped, so the listener is not added twice.
        if (positionListener != null && journeyContext.isStopped.compareAndSet(false, true)
        ) {
            positionMonitor.registerListener(positionListener)
        }
    }

    fun registerStationProvider() {
        val stationListener = journeyContext.serverClockMonitor
        SdkLog.debug(
            TAG,
            "registerStationProvider: $stationListener"
        )
        if (stationListener != null && journeyContext.isStarted.compareAndSet(false, true)
        ) {
            stationMonitor.registerStationListener(stationListener)
        }
    }

    fun unregisterLifeCycleMonitor() {
        val lifeCycleListener = journeyContext.cachedStatus
        SdkLog.debug(
            TAG,
            "unregisterLifeCycleMonitor: " + lifeCycleListener
        )
        // No flag guards this removal, so calling it again passes the same listener to
        // removeListener again.
        if (lifeCycleListener != null) {
            journeyContext.lifeCycleMonitor.removeListener(lifeCycleListener)
        }
    }

    fun unregisterConnectivityMonitor() {
        val connectivityListener = journeyContext.lastStatus
        SdkLog.debug(
            TAG,
            "unregisterConnectivityMonitor: " + connectivityListener
        )
        if (connectivityListener != null) {
            journeyContext.connectivityMonitor.removeListener(connectivityListener)
        }
    }

    fun unregisterPositionMonitor() {
        val positionListener = journeyContext.lastPositionSource

        SdkLog.debug(
            TAG,
            "unregisterPositionMonitor: $positionListener"
        )
        // Flips isStopped back to false only when it was true, so unregistering without a prior
        // register does nothing.
        if (positionListener != null && journeyContext.isStopped.compareAndSet(true, false)
        ) {
            positionMonitor.unregisterListener(positionListener)
        }
    }

    fun unregisterPowerMonitor() {
        val powerListener = journeyContext.wallClockMonitor
        SdkLog.debug(
            TAG,
            "unregisterPowerMonitor: $powerListener"
        )
        if (powerListener != null) {
            journeyContext.powerMonitor.removeListener(powerListener)
        }
    }

    fun unregisterClockInfoMonitor() {
        val powerListener: PositionListenerImpl? = null
        SdkLog.debug(
            TAG,
            "unregisterClockInfoMonitor: $powerListener"
        )
    }

    fun unregisterStationProvider() {
        val stationListener = journeyContext.serverClockMonitor
        SdkLog.debug(
            TAG,
            "unregisterStationProvider: $stationListener"
        )
        if (stationListener != null && journeyContext.isStarted.compareAndSet(true, false)
        ) {
            stationMonitor.unregisterStationListener(stationListener)
        }
    }

    companion object {
        private const val TAG = "JourneyTracking#PostStateOperationsManager"
    }
}
