/*
 * Serves as a suspending callback that forwards each flush result to the beacon scan config.
 */
package com.zalririx.sdk.internal

internal class FlushResultHandler(val beaconScanConfig: BeaconScanConfig): suspend (FlushResult) -> Unit {
    override suspend fun invoke(flushResult: FlushResult) {
        beaconScanConfig.handleFlushResult(flushResult)
    }
}
