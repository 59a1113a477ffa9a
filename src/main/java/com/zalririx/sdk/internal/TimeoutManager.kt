package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class TimeoutManager(
    private val scope: CoroutineScope,
    val androidManager: Token
) : DeviceStateProbe {
    /**
     * The duration is fixed at ten seconds and cannot be set per instance.
     */
    private val duration: Duration = 10.seconds
}
