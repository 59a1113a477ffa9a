/*
 * Creates a TelemetryScheduler on every get() by passing the provided WorkManager to
 * SdkServiceFactory.createTelemetryScheduler. Throws NullPointerException if the factory returns
 * null.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

public class WorkManagerProvider2(
    private val module: SdkServiceFactory,
    private val workManagerProvider: Provider<WorkManager>
) : Provider<TelemetryScheduler> {

    override fun get(): TelemetryScheduler {
        val workManager = workManagerProvider.get()

        return Preconditions.checkNotNullFromProvides(module.createTelemetryScheduler(workManager))
    }
}
