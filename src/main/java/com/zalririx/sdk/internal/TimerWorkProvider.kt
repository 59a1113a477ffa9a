/*
 * Dagger provider that builds a WorkManagerTicker tagged TIMER_WORK_TAG. It wires in the
 * WorkManager and the BeOutTrackingProcessor obtained from the two injected providers, the
 * processor wrapped in an AddBeOutDiagnosticsFunction.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager

internal class TimerWorkProvider(
    private val module: SdkServiceFactory,
    private val workManagerProvider: javax.inject.Provider<*>,
    private val portProvider: javax.inject.Provider<*>
) : dagger.internal.Provider<WorkManagerTicker> {
    override fun get(): WorkManagerTicker {
        val workManager = workManagerProvider.get() as WorkManager
        // Each provider's value is cast to its expected type, so a mismatch throws
        // ClassCastException. Each get() call creates a new ticker and a new function.
        val beOutTrackingServicePort = portProvider.get() as BeOutTrackingProcessor
        return WorkManagerTicker(workManager, TIMER_WORK_TAG, AddBeOutDiagnosticsFunction(beOutTrackingServicePort))
    }

    internal companion object {
        const val TIMER_WORK_TAG: String = "TIMER_WORK_TAG"
    }
}
