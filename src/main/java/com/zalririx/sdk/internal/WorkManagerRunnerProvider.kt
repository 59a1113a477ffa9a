/*
 * Builds a WorkManager facade on each get call from the injected WorkManager through the factory
 * module, throwing if the module returns null.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class WorkManagerRunnerProvider(
    private val module: SdkServiceFactory,
    private val workManagerProvider: Provider<WorkManager>
) : Provider<WorkManagerFacade> {

    override fun get(): WorkManagerFacade {
        val workManager = workManagerProvider.get()
        return Preconditions.checkNotNullFromProvides(module.provideWorkManagerRunner(workManager))
    }
}
