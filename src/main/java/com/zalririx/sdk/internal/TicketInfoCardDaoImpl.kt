/*
 * Invoking it updates bleFlow's BLE scanning with the stored scan callback.
 */
package com.zalririx.sdk.internal

internal class TicketInfoCardDaoImpl(
    private val bleFlow: BleFlow,
    private val callback: ScanResultCallback
) : () -> Unit {
    override fun invoke() {
        bleFlow.updateBleScanning(callback)
    }
}
