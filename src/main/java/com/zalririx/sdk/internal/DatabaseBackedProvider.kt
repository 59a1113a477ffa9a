package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class DatabaseBackedProvider(
    private val module: SdkServiceFactory,
    private val databaseProvider: DriverBackedProvider
) : Provider<EventsRepository> {

    /**
     * Builds a new EventsRepository on each call and throws if the module returns null.
     */
    override fun get(): EventsRepository {
        val db = databaseProvider.get()

        return Preconditions.checkNotNullFromProvides(module.createEventStore(db))
    }
}
