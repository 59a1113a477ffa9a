/*
 * Forwards each beacon scan event to the scan config's listener, when one is set.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.BeaconScanEvent

internal class BeaconScanEventHandler(
    private val source: BeaconScanConfig,
) {
    fun handle(event: BeaconScanEvent) {
        source.beaconScanListener?.accept(event)
    }
}
