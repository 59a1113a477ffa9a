/*
 * Holds the shared state of one tracking session: the injected monitors, a cached timed position,
 * start and stop flags, the current auth state and the position provider status. Reading the
 * lateinit fields before they are assigned throws UninitializedPropertyAccessException.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.atomic.AtomicBoolean

class TrackingSession(
    val tracker: TrackerImpl,
    val stationProvider: StationProvider,
    val positionMonitor: PositionMonitor,
    val connectivityMonitor: ConnectivityMonitorImpl,
    val lifeCycleMonitor: LifeCycleMonitor,
    val powerMonitor: PowerSourceBase,
    val trackingIdleMonitor: TrackingIdleReasonTracker,
    clockInfoMonitor: DomainListener,
    val compatibilityChecker: CompatibilityChecker,
    serverClock: ServerClock,
    authState: AuthState.Unauthorized
) {
    var cachedPosition: TimedStations? = null

    var cachedStatus: JourneyLifeCycleHandler? = null

    lateinit var postStateOperationsManager: PostStateOperationsManager

    /** Set by JourneyTrackingImpl before the state machine is built; each applied state is emitted here. */
    lateinit var sdkStates: MutableSharedFlow<JourneyStateWithTracker>

    /**
     * The start and stop flags are atomic so that any thread can read or set them.
     */
    val isStarted = AtomicBoolean(false)

    val isStopped = AtomicBoolean(false)

    var wallClockMonitor: PowerSaveModeListener? = null

    /**
     * The field starts as the Unauthorized value passed to the constructor but accepts any
     * AuthState later.
     */
    var authState: AuthState = authState

    var lastPositionSource: PositionListenerImpl? = null

    var positionProviderStatus: PositionProviderStatus = PositionProviderStatus.DISABLED

    var lastStatus: ConnectivityEventListener? = null

    var serverClockMonitor: JourneyStateController? = null

    /**
     * The cached position is returned only while it is younger than maxPositionAge. If it was
     * cached at time t and read at t+30000 ms, its age of 30000 is not below 30000, so the cache
     * is cleared and null is returned.
     */
    fun getFreshCachedPosition(): TimedStations? {
        cachedPosition?.let {
            if (Instant.now().toEpochMilli() - it.date.toEpochMilli() >= maxPositionAge.toMillis()) {
                cachedPosition = null
            }
        }
        return cachedPosition
    }

    companion object {
        val maxPositionAge: Duration = Duration.ofMillis(30000)
    }
}
