/*
 * Starts the owner's idle ticker with a deadline of now plus the idle timeout, then waits for one
 * tick and runs the owner's checkout task.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

internal class ExpiryTimerRoutine(
    private val owner: PostStateOperationsManager,
    private val trackingIdleTimeout: Duration,
) {
    suspend fun run() {
        val ticker = owner.trackingIdleTicker
        val instant = Instant.now()
        ticker.startTimer(instant.add(trackingIdleTimeout))

        // take(1) stops collecting after the first tick, so run suspends until the tick arrives
        // and checkout has run.
        ticker.tickChannel
            .take(1)
            .onEach {
                owner.runCheckoutTask()
            }
            .collect()
    }
}
