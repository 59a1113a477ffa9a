package com.zalririx.sdk.internal

internal object BleScanStarter2 {
    /**
     * Starts a BLE scan through BleScanCoroutine, passing results to the given callback.
     */
    operator fun invoke(bleFlow: BleFlow, callback: ScanResultCallback) =
        BleScanCoroutine.startScan(bleFlow, callback)
}
