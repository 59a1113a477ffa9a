/*
 * Forwards each BLE scan result into a producer channel via trySend, which never suspends, so any
 * result the channel refuses is dropped.
 */
package com.zalririx.sdk.internal

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

class ScanResultCallback(private val listener: kotlinx.coroutines.channels.ProducerScope<ScanResult>) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        listener.trySend(result)
    }
}
