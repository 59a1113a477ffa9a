/*
 * Suspend function object that, when invoked, ignores the given coroutine scope and stores its one
 * event through the session's telemetry service.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.CoroutineScope

internal class TelemetryEventSender2(private val session: TelemetrySession, private val event: TelemetryEvent) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        session.telemetryService.storeEvent(event)
    }
}
