/*
 * Runs station lookups by position and by beacon while at least one journey controller is
 * registered, caches the latest result of each, and pushes merged station snapshots to the
 * registered controllers. Registration drives start and stop: the first listener starts the
 * strategies, and the last one leaving or a failing position status stops them and clears both
 * caches. Each new result rebuilds a snapshot, reports it through the state-change callback, feeds
 * the stale-stations timer and updates each listener's journey state. When the timer reports
 * expiry, a cleaner runs in the SDK scope. The listener set is guarded by synchronizing on its
 * item collection, and loops run over a copy taken under that lock.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.CheckInStationSource
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import java.util.EnumSet

internal class StationLookupController(
    val stationsByPosition: CommunityAwareTracker,
    val stationsByBeacon: StationsByBeaconStrategy,
    val stationLookupInformer: StationLookupState,
    val wallClock: WallClock,
    val stateChangeEventListener: (StateChangeEvent) -> Unit,
    val staleStationsMonitor: ExpiryTimer,
    private val sdkScope: CoroutineScope,
) : StationProvider, PositionStatusListener {

    /**
     * Collector of the stale-stations timer's flow; it is cancelled before each restart and on
     * stop, so at most one collector is running.
     */
    private var pendingJob: Job? = null
    val stationStore = ObservableSet()
    val stationCache = LastKnownStations()

    override fun onPositionStatusChanged(status: PositionProviderStatus) {
        when (status) {
            // Each of these statuses stops both strategies and clears both caches; listeners stay
            // registered.
            PositionProviderStatus.FAILED,
            PositionProviderStatus.DISABLED,
            PositionProviderStatus.NO_PERMISSION,
            PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE,
            PositionProviderStatus.RESOLUTION_REQUIRED -> stopStrategies()
            // Lookups restart only while at least one listener is registered.
            PositionProviderStatus.ENABLED -> if (!stationStore.isEmpty()) {
                startStrategies()
            }
        }
    }

    /** The first listener starts the lookups and every listener gets the current snapshot. */
    override fun registerStationListener(listener: JourneyController) {
        // The add and the size check share one lock, so two concurrent first registrations cannot
        // both start the strategies; if the add returns false, nothing starts.
        val first = synchronized(stationStore.items) { stationStore.items.add(listener) && stationStore.items.size == 1 }
        if (first) startStrategies()
        // This runs for every registration, so a later listener still gets the cached stations; a
        // null snapshot is ignored by applyStations.
        applyStations(buildStationsSnapshot(), listener)
    }

    /** The lookups stop when the last listener leaves. */
    override fun unregisterStationListener(listener: JourneyController) {
        // If removal returns false, the lookups are not stopped.
        val last = synchronized(stationStore.items) { stationStore.items.remove(listener) && stationStore.items.isEmpty() }
        if (last) stopStrategies()
    }

    /** The beacon's list is asked first; a station in neither cached list has no source. */
    override fun findCheckInStationSource(station: Station): CheckInStationSource? {
        // The returned source keeps the cached list's own date, not the snapshot time.
        stationCache.byBeacon?.takeIf { station in it.stations }?.let {
            return CheckInStationSource.Beacon(it.date, it.beacon)
        }
        stationCache.byPosition?.takeIf { station in it.stations }?.let {
            return CheckInStationSource.Position(it.date, it.position, it.accuracy)
        }
        return null
    }

    /**
     * Reports ServerFailure(-1) and clears every listener's cached position. Authorized journeys
     * in state 3 move to not-ready with SERVER_FAILURE, and those in state 2 get SERVER_FAILURE
     * added to their reasons. Unauthorized journeys not in state 7 or 13 get a SyncStep applied.
     */
    fun onLocationError(e: WrappedException) {
        stateChangeEventListener.invoke(ServerFailure(-1))
        // The loop runs over a copy taken under the lock, so listeners added or removed during the
        // loop do not disturb the iteration.
        synchronized(stationStore.items) { stationStore.items.toList() }.forEach { aggregate ->
            val controller = aggregate as JourneyStateController
            controller.journeyContext.cachedPosition = null
            val authState = aggregate.journeyContext.authState
            val journeyState = controller.journeyStateManager.state
            if (authState is AuthState.Authorized) {
                // 2 is the not-ready state
                when (journeyState.value) {
                    3 -> controller.journeyStateManager.requestNotReadyState(
                        JourneyTracking.NotReadyReason.SERVER_FAILURE
                    )

                    2 -> {
                        // The reasons set of the current state is changed in place before it is
                        // requested again.
                        val reasons = (journeyState as NotReadyState).reasons
                        reasons.add(JourneyTracking.NotReadyReason.SERVER_FAILURE)
                        controller.journeyStateManager.requestNotReadyState(reasons)
                    }
                }
                // Authorized journeys never reach the sync step below.
                return@forEach
            }

            if (journeyState.value != 7 && journeyState.value != 13) {
                controller.journeyStateManager.applyState(SyncStep())
            }
        }
    }

    /** Caches the stations found near a beacon and hands the new snapshot to every listener. */
    fun onStationReceived(stations: TimedStationsWithBeacon) {
        stationCache.byBeacon = stations
        onStationsChanged()
    }

    /** Caches the stations found around a position and hands the new snapshot to every listener. */
    fun onLocationStations(stations: TimedStationsWithPosition) {
        stationCache.byPosition = stations
        onStationsChanged()
    }

    private fun onStationsChanged() {
        // One snapshot instance goes to the callback, the timer and every listener.
        val snapshot = buildStationsSnapshot()
        stateChangeEventListener.invoke(StationsUpdated(LocationDetails.fromOf(snapshot)))
        staleStationsMonitor.update(snapshot)
        synchronized(stationStore.items) { stationStore.items.toList() }.forEach { applyStations(snapshot, it as JourneyController) }
    }

    /**
     * Merges both caches, beacon stations first, and drops any list whose age is not below
     * DEFAULT_TIMEOUT; the result is stamped with the current time. It returns null only when both
     * caches are null; if both lists are expired, the result is an empty list. Example: a fresh
     * beacon list [A, B] and an expired position list [C] give [A, B]. Fresh lists [A, B] and [B,
     * D] give [A, B, D], because the set keeps B once.
     */
    fun buildStationsSnapshot(): TimedStations? {
        val byPositionTimed = stationCache.byPosition
        val byBeaconTimed = stationCache.byBeacon
        if (byPositionTimed == null && byBeaconTimed == null) return null

        val stations = mutableSetOf<Station>()

        val beaconStations = byBeaconTimed?.run {
            if (date.durationTo(wallClock.now()) < Constants.DEFAULT_TIMEOUT) this.stations
            else emptyList()
        } ?: emptyList()
        stations.addAll(beaconStations)

        val positionStations = byPositionTimed?.run {
            if (date.durationTo(wallClock.now()) < Constants.DEFAULT_TIMEOUT) this.stations
            else emptyList()
        } ?: emptyList()
        stations.addAll(positionStations)

        return TimedStations(stations = stations.toList(), date = wallClock.now())
    }

    fun startStrategies() {
        // When lookup is disabled, only StationLookupDisabled is reported and neither strategy
        // starts.
        if (stationLookupInformer.isStationLookupEnabled()) {
            stateChangeEventListener.invoke(StationsUpdated(LocationDetails.fromOf(buildStationsSnapshot())))
            stationsByPosition.start()
            stationsByBeacon.start()
            pendingJob?.cancel()
            staleStationsMonitor.update(buildStationsSnapshot())
            // Only true values pass the filter. Each one runs a new StaleStationsCleaner, and
            // transformLatest cancels a clean still running when another true arrives.
            pendingJob = staleStationsMonitor.stateFlow
                .filter { expired -> expired }
                .transformLatest<Boolean, Unit> { StaleStationsCleaner(this@StationLookupController).clean() }
                .launchIn(sdkScope)
        } else {
            stateChangeEventListener.invoke(StationsUpdated(StationLookupDisabled))
        }
    }

    fun stopStrategies() {
        stationsByPosition.stop()
        stationsByBeacon.stop()
        pendingJob?.cancel()
        pendingJob = null
        // With both caches cleared, snapshots stay null until a strategy delivers new stations.
        staleStationsMonitor.update(null)
        stationCache.byPosition = null
        stationCache.byBeacon = null
    }

    companion object {
        /**
         * Stores the snapshot as the journey's cached position, then changes state only for
         * authorized journeys. Reasons start empty, so a journey in any state other than 2 is
         * asked to become ready. In state 2, the five station-related reasons are removed from its
         * reasons. If none remain, the journey is asked to become ready; otherwise it is
         * re-requested as not-ready with only the remaining reasons. A null snapshot or observer
         * changes nothing.
         */
        fun applyStations(stations: TimedStations?, observer: JourneyController?) {
            if (stations == null || observer == null) return
            val controller = observer as JourneyStateController
            controller.journeyContext.cachedPosition = stations
            if (controller.journeyContext.authState is AuthState.Authorized) {
                val journeyState = controller.journeyStateManager.state
                val reasons = EnumSet.noneOf(JourneyTracking.NotReadyReason::class.java)
                // 2 is the not-ready state
                if (journeyState.value == 2) {
                    reasons.addAll((journeyState as NotReadyState).reasons)
                    reasons.removeAll(
                        EnumSet.of(
                            JourneyTracking.NotReadyReason.NO_NEARBY_STATION,
                            JourneyTracking.NotReadyReason.LOADING_STATIONS,
                            JourneyTracking.NotReadyReason.SERVER_FAILURE,
                            JourneyTracking.NotReadyReason.CONNECTIVITY,
                            JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED,
                        )
                    )
                }
                if (reasons.isEmpty()) {
                    controller.journeyStateManager.requestReadyState()
                    return
                }
                controller.journeyStateManager.requestNotReadyState(reasons)
            }
        }
    }
}
