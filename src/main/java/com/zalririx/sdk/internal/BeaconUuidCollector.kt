package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

internal class BeaconUuidCollector(private val scanning: BeaconScanning, private val manager: BeaconScanConfig) {
    /**
     * Collects the beacons of the scanned uuids.
     *
     * Beacons are gathered into lists every 15 seconds, repeated sightings of the same beacon are skipped.
     */
    suspend fun collect() {
        // Only beacons whose uuid is one of the scanned uuids reach the 15-second lists.
        val uuids = scanning.uuids.map(UUID::toString)
        manager
            .beaconFlow
            .filter { it.uuid in uuids }
            .collectIntoList(15.seconds, ::isSameBeacon)
            .onEach { manager.scanEvent(it) }
            .retry {
                SdkLog.error("BeaconUuidCollector", "Exception in Beacon Manager, retrying $it")
                // Returning true retries after every exception with no limit, so collection
                // restarts instead of ending.
                true
            }
            .collect()
    }

    companion object {
        /**
         * Every period, the items of that period, one per kind: a repeated sighting replaces the
         * earlier one. Periods without items send nothing.
         */
        private fun <T> Flow<T>.collectIntoList(period: kotlin.time.Duration, same: (T, T?) -> Boolean): Flow<List<T>> =
            channelFlow {
                val lock = Mutex()
                val items = ArrayList<T>()
                launch { collect(DistinctListCollector(lock, items) { old, new -> same(new, old) }) }
                while (true) {
                    delay(period)
                    val batch = lock.withLock { ArrayList(items).also { items.clear() } }
                    if (batch.isNotEmpty()) send(batch)
                }
            }

        /**
         * Beacons match when uuid, major and minor are equal; a null other never matches.
         */
        private fun isSameBeacon(beacon: Beacon, other: Beacon?): Boolean =
            if (other != null) {
                beacon.uuid == other.uuid &&  // Same beacon uuid?
                    beacon.major == other.major &&// Same beacon major?
                    beacon.minor == other.minor // Same beacon minor?
            } else {
                false
            }
    }
}
