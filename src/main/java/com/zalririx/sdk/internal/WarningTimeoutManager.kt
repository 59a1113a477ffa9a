package com.zalririx.sdk.internal

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class WarningTimeoutManager(
    private val warningManager: WarningsHolder,
    private val ticker: Ticker,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * Twelve minutes in milliseconds: 12 × 60 000 = 720 000.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(12)

    private var job: Job? = null
}
