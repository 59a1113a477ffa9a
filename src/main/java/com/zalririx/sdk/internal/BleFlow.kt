package com.zalririx.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/** The BLE scanner (BleScannerProvider), under the name the station lookup and trackers give it. */
typealias BleFlow = BleScannerProvider

/** The beacons the BLE scan finds. */
typealias BeaconFlow = Flow<Beacon>

/** The beacons parsed out of a flow of BLE scan results (BasicText). */
typealias BleScanResultFlow = BasicText

/** The scanned beacons, shared in the scanner's scope: the scan runs while anyone collects them. */
@Suppress("UNCHECKED_CAST")
internal fun BleFlow.beaconFlow(): BeaconFlow =
    (BleScanResultFlow(BleScanCoroutine(this)) as Flow<Beacon>).shareIn(scope, SharingStarted.WhileSubscribed(), 0)
