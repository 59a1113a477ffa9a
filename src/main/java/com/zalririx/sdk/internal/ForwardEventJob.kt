/*
 * Each run hands one scanned Beacon to the strategy's onBeaconScanned.
 */
package com.zalririx.sdk.internal

internal class ForwardEventJob(
    private val target: StationsByBeaconStrategy
) {
    suspend fun run(value: Beacon) {
        target.onBeaconScanned(value)
    }
}
