package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that forwards received beacon to another collector but before that checks if the
 * beacon's UUID matches any of the allowed UUIDs and drops it if it doesn't match any
 */
internal class TrackerIdFilteringCollector(
    private val beaconScannerCollector: FlowCollector<Beacon>,
    private val allowedTrackerIds: ArrayList<Any>,
) : FlowCollector<Beacon> {
    /**
     * Only beacons whose uuid is in allowedTrackerIds reach the wrapped collector; others are
     * dropped silently.
     */
    override suspend fun emit(value: Beacon) {
        if (allowedTrackerIds.contains(value.uuid)) {
            this.beaconScannerCollector.emit(value)
        }
    }
}
