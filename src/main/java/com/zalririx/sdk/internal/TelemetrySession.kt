package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class TelemetrySession(
    val telemetryService: TelemetryService,
    private val sdkScope: CoroutineScope,
    private val bypassLog: BypassLog,
    uuidSource: UuidSource
) {
    /**
     * A fresh id is drawn once for each session instance.
     */
    private val sessionId = uuidSource.uuid4()
    private var eventCounter = 0
}
