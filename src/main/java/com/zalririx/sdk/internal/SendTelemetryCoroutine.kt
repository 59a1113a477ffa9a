/*
 * Invoking it hands the single telemetry event to the SDK's sync manager through storeEvent.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent

class SendTelemetryCoroutine(
    private val impl: ZalririxSdkImpl,
    private val event: TelemetryEvent
) {
    suspend operator fun invoke() {
        impl.syncManager.storeEvent(event)
    }
}
