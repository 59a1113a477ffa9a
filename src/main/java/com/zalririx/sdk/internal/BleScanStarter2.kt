package com.zalririx.sdk.internal

internal object BleScanStarter2 {
    /**
     * Starts the BLE scan (when its permissions are granted), passing results to the given callback.
     */
    operator fun invoke(bleFlow: BleFlow, callback: ScanResultCallback) =
        bleFlow.updateBleScanning(callback)
}
