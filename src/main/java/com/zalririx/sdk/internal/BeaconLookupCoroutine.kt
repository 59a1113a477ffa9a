/*
 * Fetches the station lookup configuration and, when it succeeds with a non-empty beacon UUID
 * list, forwards each matching scanned beacon to onBeaconScanned. A failure, or a null or empty
 * list, returns at once without collecting.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.StationLookupConfiguration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import result.ApiResult as ApiResult2

internal suspend fun StationsByBeaconStrategy.lookupStations() {
    // UUIDs are matched as text, so beaconEntry.uuid must use the same string form that toString
    // gives the configured values.
    stationHttpAdapter.fetchAll()
        .let { result ->
            when (result) {
                is ApiResult2.Success<StationLookupConfiguration> -> result.value.beaconUuids?.takeIf { it.isNotEmpty() }
                    ?.let { beaconUuids ->
                        val uuidStrings = beaconUuids.map { it.toString() }
                        // Suspends until the beacon flow ends. Only beacons whose uuid equals a
                        // configured UUID string are forwarded.
                        beaconFlow.filter { beaconEntry ->
                            uuidStrings.contains(beaconEntry.uuid)
                        }
                            .collect { onBeaconScanned(it) }
                    }

                else -> null
            }
        }
}
