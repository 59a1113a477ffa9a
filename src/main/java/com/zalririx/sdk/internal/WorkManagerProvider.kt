/*
 * Dagger factory that builds a WorkManager from the module and the current context on each get()
 * call, and throws if the module returns null.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Factory
import dagger.internal.Preconditions

internal class WorkManagerProvider(
    val module: SessionModule,
    val contextProvider: ContextProvider
) : Factory<WorkManager> {

    override fun get(): WorkManager = Preconditions.checkNotNullFromProvides(
        module.provideWorkManager(contextProvider.get())
    )
}
