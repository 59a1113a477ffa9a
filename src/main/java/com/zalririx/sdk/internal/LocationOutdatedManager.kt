package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Raises the LocationOutdated warning when a tracker gets no position for TIMEOUT, and takes it
 * back with the next position. The timeout runs on the ticker, so it fires while the app sleeps.
 */
class LocationOutdatedManager(
    val ticker: Ticker,
    val warningManager: WarningsHolder,
    private val sdkScope: CoroutineScope,
) {
    private var tickJob: Job? = null

    /** A position has come: the warning goes and a new timeout starts. */
    fun startNewTimeoutAndEmitResume() {
        warningManager.removeWarnings(setOf(JourneyTracking.Warning.LocationOutdated))
        if (tickJob == null) {
            tickJob = ticker.tickChannel.onEach { onLocationOutdated() }.launchIn(sdkScope)
        }
        ticker.startTimer(Instant.now().add(TIMEOUT))
    }

    fun cancel() {
        ticker.stopTimer()
    }

    /** The tracker has stopped: no timeout and no warning remain. */
    fun stop() {
        cancel()
        tickJob?.cancel()
        tickJob = null
        warningManager.removeWarnings(setOf(JourneyTracking.Warning.LocationOutdated))
    }

    companion object {
        val TIMEOUT = DurationConstants.twoMinutes
    }
}
