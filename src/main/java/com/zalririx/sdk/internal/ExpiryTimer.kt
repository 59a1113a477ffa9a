/*
 * Publishes through stateFlow whether the last expected timed station was seen 30 seconds or more
 * ago. Each update cancels any pending timer first, so only the latest station decides the state.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Publishes whether the last expected timed station was seen at least 30 seconds ago.
 */
internal class ExpiryTimer(private val wallClock: WallClock, private val sdkScope: CoroutineScope) {
    private var job: Job? = null

    val state = MutableStateFlow(false)

    val stateFlow: StateFlow<Boolean> = state.asStateFlow()

    /**
     * Example: a station seen 12,000 ms ago leaves 18,000 ms, so the state becomes false now and
     * true after that delay. A station seen 40,000 ms ago leaves a negative remainder, so the
     * state becomes true at once. A null station sets it to false.
     */
    fun update(lastExpectedSeenTimedStation: TimedStations?) {
        job?.cancel()
        lastExpectedSeenTimedStation?.also { timedStations ->
            timedStations.date.durationTo(wallClock.now()).toMillis().let {
                val remainingExpirationTime = 30_000L - it
                if (remainingExpirationTime > 0) {
                    state.value = false
                    job = sdkScope.launch {
                        delay(remainingExpirationTime.toDuration(DurationUnit.MILLISECONDS))
                        state.value = true
                    }
                } else {
                    state.value = true
                }
            }
        } ?: run {
            state.value = false
        }
    }

}
