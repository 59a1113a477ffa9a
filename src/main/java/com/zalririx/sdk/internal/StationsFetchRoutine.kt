/*
 * Looks up stations for one beacon through the owner's HTTP adapter, filtered by community. It
 * then either caches and reports the timestamped result or reports the wrapped failure to the
 * owner's strategies callback.
 */
package com.zalririx.sdk.internal

import result.ApiResult
import com.zalririx.sdk.api.domains.Instant

internal class StationsFetchRoutine(
    private val owner: StationsByBeaconStrategy,
    private val beacon: Beacon,
) {
    suspend fun run() {
        when (
            val stations = owner.stationHttpAdapter.fetchByIds(
                    beacon.uuid, beacon.major, beacon.minor, owner.communityFilter
            )
        ) {
            is ApiResult.Success -> {
                val timedStations = TimedStationsWithBeacon(Instant.now(), stations.value, beacon)
                owner.lastStations = timedStations
                owner.strategiesCallback.onStationReceived(timedStations)
            }
            is ApiResult.Failure -> {
                owner.strategiesCallback.onLocationError(WrappedException(stations.value.throwable))
            }
        }
        // The flag is cleared only after the callback in either branch, so a new request cannot
        // start while results are still being delivered.
        owner.requestInProgress.set(false)
    }
}
