/*
 * Turns beacon scan events into nearby-station lookups, only while the app is in the foreground. A
 * scan of the same beacon (uuid, major, minor) as the last one reuses the cached stations and
 * pushes them to the station lookup controller and its listeners. Any other beacon starts a new
 * fetch, unless the cached stations are younger than DEFAULT_TIMEOUT or a fetch is already
 * running. start and stop control the lookup job, and stop also clears the cache.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class StationsByBeaconStrategy(
    val beaconFlow: BeaconFlow,
    val stationHttpAdapter: StationService,
    private val foregroundChecker: LifeCycleMonitor,
    private val wallClock: WallClock,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : ConstantsHolder, ListListener {

    /**
     * Must be assigned before a scan matches the cached beacon; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var strategiesCallback: StationLookupController

    private var job: Job? = null
    /**
     * Beacon of the last station request
     */
    private var lastBeacon: Beacon? = null

    /**
     * Last stations requested with a beacon
     */
    var lastStations: TimedStationsWithBeacon? = null

    val requestInProgress = AtomicBoolean(false)

    var communityFilter: AdditionalCommunityFlag = AdditionalCommunityFlag()

    /**
     * Handle Beacon scan events.
     */
   fun onBeaconScanned(beacon: Beacon) {
        if (!foregroundChecker.isInForeground) {
            SdkLog.debug(
                TAG,
                "requestNearbyStations() should not be called when app is in background, request ignored"
            )
            return
        }

        SdkLog.debug(TAG, "Got beacon scan event $beacon")

        val stations = lastStations
        val previousBeacon = lastBeacon
        if (stations != null && previousBeacon != null) {

            if (beacon.uuid == previousBeacon.uuid &&
                beacon.major == previousBeacon.major &&
                beacon.minor == previousBeacon.minor ) {
                lastBeacon = beacon

                // Only the timestamp is renewed, and the stations and their beacon stay the same,
                // so the age check below measures from this scan.
                lastStations = TimedStationsWithBeacon(
                    Instant.now(), stations.stations, stations.beacon
                )

                strategiesCallback.run {
                    stationCache.byBeacon = stations
                    buildStationsSnapshot().also { list ->
                        stateChangeEventListener.invoke(StationsUpdated(LocationDetails.fromOf(list)))
                        if (list != null) {
                            staleStationsMonitor.update(list)
                            synchronized(stationStore.items) {
                                stationStore.items.toList()
                            }.forEach { listener ->
                                StationLookupController.applyStations(list, listener as JourneyController)
                            }
                        }
                    }
                }

                return
            }
        }

        lastStations?.let {
            // stations are still recent enough, no new request needed
            if (Instant.now().durationSince(it.date) <= Constants.DEFAULT_TIMEOUT) {
                SdkLog.debug(TAG, "onEvent() NO stations requested!")
                return
            }
        }

        // Only the caller that flips the flag from false to true starts StationsFetchRoutine;
        // concurrent scans are logged and dropped.
        if (requestInProgress.compareAndSet(false, true)) {

            SdkLog.debug(TAG, "requestNearbyStations()")
            lastBeacon = beacon
            sdkScope.launch {
                StationsFetchRoutine(this@StationsByBeaconStrategy, beacon).run()
            }
        } else {
            SdkLog.debug(TAG, "requestNearbyStations() already in progress, will return")
        }
    }



    /** Looks up the stations of each beacon scanned from now on. */
    fun start() {
        // Cancelling the previous job keeps at most one lookupStations coroutine per instance.
        job?.cancel()
        job = sdkScope.launch { lookupStations() }
    }

    fun stop() {
        job?.cancel()
        job = null
        // Clearing the cache makes the first scan after a restart fetch afresh.
        lastBeacon = null
        lastStations = null
    }

    override fun onList(additionalCommunityIds: List<String>) {
        // Any non-empty id list sets the flag true; an empty list resets it to false.
        communityFilter = AdditionalCommunityFlag(additionalCommunityIds.isNotEmpty())
    }

    companion object {
        private const val TAG = "StationsByBeaconStrategy"
    }
}
