/*
 * Runs one status poll for a journey. The fetched status always goes to the state machine, but it
 * goes to onPollReceived only when newer than lastInstant. Any exception is logged when
 * SdkLog.enabled and reported as a diagnostic instead of being thrown.
 */
package com.zalririx.sdk.internal

import android.util.Log

internal suspend fun beOutPolling(service: BeOutServiceImpl, journeyId: String) {
    try {
        service.trackingServicePort.onDiagnostics("requesting status")
        val beOutStatus = service.servicePort.fetchBeOutStatus(journeyId)
        service.stateMachine.handleEvent(NewStatus(beOutStatus))
        // A strictly later time is required: with lastInstant at 10 and updatedAt at 10 nothing is
        // forwarded, so a repeated status is reported once.
        if (beOutStatus.updatedAt > service.lastInstant) {
            service.trackingServicePort.onPollReceived(beOutStatus)
            service.lastInstant = beOutStatus.updatedAt
        }
    } catch (e: Exception) {
        if (SdkLog.enabled) {
            Log.d("BeOutService", "Error polling", e)
        }
        service.trackingServicePort.onDiagnostics("Error polling: ${e.message}")
    }
}
