/*
 * Dagger provider that passes the PositionMonitor from implProvider through
 * provideTrackerRepository, and rejects a null result with a NullPointerException.
 */
package com.zalririx.sdk.internal

internal class TrackerRepositoryProvider(
    private val module: SdkModule,
    private val implProvider: dagger.internal.Provider<PositionMonitor>
) : dagger.internal.Provider<PositionMonitor> {
    override fun get(): PositionMonitor {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTrackerRepository(implProvider.get() as PositionMonitor))
    }
}
