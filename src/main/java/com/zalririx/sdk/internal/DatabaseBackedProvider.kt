package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

public class DatabaseBackedProvider(
    private val module: SdkServiceFactory,
    private val databaseProvider: DriverBackedProvider
) : Provider<EventStore> {

    /**
     * Builds a new EventStore on each call and throws if the module returns null.
     */
    override fun get(): EventStore {
        val db = databaseProvider.get()

        return Preconditions.checkNotNullFromProvides(module.createEventStore(db))
    }
}
