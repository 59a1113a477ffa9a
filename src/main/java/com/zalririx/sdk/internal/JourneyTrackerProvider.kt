/*
 * Dagger-style provider that builds a new WorkManagerFlushingScheduler on every get, from the
 * lifecycle monitor, tracker and WorkManager its providers supply.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class JourneyTrackerProvider(
    private val module: SdkServiceFactory,
    private val lifeCycleMonitorProvider: Provider<LifeCycleMonitor>,
    private val trackerProvider: Provider<TrackerImpl>,
    private val workManagerProvider: Provider<WorkManager>
) : Provider<FlushingScheduler> {

    override fun get(): FlushingScheduler {
        val lifeCycleMonitor = lifeCycleMonitorProvider.get()
        val tracker = trackerProvider.get()
        val workManager = workManagerProvider.get()
        // The same WorkManager instance backs both the facade and the WorkScheduler, so flushing
        // work and scheduling work go to one queue.
        return Preconditions.checkNotNullFromProvides(
            WorkManagerFlushingScheduler(
                WorkManagerFacadeImpl(workManager),
                WorkScheduler(workManager),
                lifeCycleMonitor,
                tracker
            )
        )
    }
}
