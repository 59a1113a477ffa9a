package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.domains.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Raises the LocationOutdated warning when a tracker gets no position for the timeout, and takes
 * it back with the next position. The timeout runs on the ticker, so it fires while the app sleeps.
 */
class WarningTimeoutManager(
    val warningManager: WarningsHolder,
    val ticker: Ticker,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * Twelve minutes in milliseconds: 12 × 60 000 = 720 000.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(12)

    private var job: Job? = null

    /** A position has come: the warning goes and a new timeout starts. */
    fun startNewTimeoutAndEmitResume() {
        warningManager.removeWarnings(setOf(JourneyTracking.Warning.LocationOutdated))
        if (job == null) {
            job = ticker.tickChannel.onEach { onLocationOutdated() }.launchIn(sdkScope)
        }
        ticker.startTimer(Instant.now().add(Duration.ofMillis(timeoutMillis)))
    }

    fun cancel() {
        ticker.stopTimer()
    }

    /** The tracker has stopped: no timeout and no warning remain. */
    fun stop() {
        cancel()
        job?.cancel()
        job = null
        warningManager.removeWarnings(setOf(JourneyTracking.Warning.LocationOutdated))
    }
}
