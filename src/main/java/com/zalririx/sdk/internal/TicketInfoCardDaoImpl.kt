package com.zalririx.sdk.internal

class TicketInfoCardDaoImpl(
    private val bleFlow: BleFlow,
    private val callback: BleServiceCallback
) : () -> Unit {
    /**
     * Every call passes the same flow and callback to startScan.
     */
    override fun invoke() {
        BleBeaconsCoroutine.startScan(bleFlow, callback)
    }
}
