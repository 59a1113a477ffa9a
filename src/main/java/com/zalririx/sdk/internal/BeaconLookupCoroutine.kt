package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.StationLookupConfiguration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

internal suspend fun StationsByBeaconStrategy.lookupStations() {
    stationHttpAdapter.fetchAll()
        .let { result ->
            when (result) {
                is ApiResult2.Success<StationLookupConfiguration> -> result.value.beaconUuids?.takeIf { it.isNotEmpty() }
                    ?.let { beaconUuids ->
                        val uuidStrings = beaconUuids.map { it.toString() }
                        // Suspends until the beacon flow ends. Only beacons whose proximity equals
                        // a configured UUID string are forwarded.
                        beaconFlow.filter { beaconEntry ->
                            uuidStrings.contains(beaconEntry.proximity)
                        }
                            .forwardTo(this)
                            .collect()
                    }

                else -> null
            }
        }
}
