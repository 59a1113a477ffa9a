/*
 * Provider that builds a new CheckInTracker on each get, from a server clock, check-in attempt
 * storage and an events adapter.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CheckInServiceProvider(
    private val dependencies: SdkServiceFactory,
    private val serverClockProvider: Provider<ServerClock>,
    private val checkInAttemptStorageProvider: Provider<CheckInAttemptStorage>,
    private val eventsSqliteAdapterProvider: DatabaseBackedProvider
) : Provider<CheckInTracker> {

    /**
     * Each call resolves all three providers again, so whether instances are shared depends on
     * those providers.
     */
    override fun get(): CheckInTracker =
        Preconditions.checkNotNullFromProvides(
            CheckInTracker(
                serverClockProvider.get(),
                checkInAttemptStorageProvider.get(),
                eventsSqliteAdapterProvider.get()
            )
        )
}
