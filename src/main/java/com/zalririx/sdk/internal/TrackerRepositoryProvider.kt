package com.zalririx.sdk.internal

internal class TrackerRepositoryProvider(
    private val module: SdkModule,
    private val implProvider: Y7.f_2<PositionMonitor>
) : Y7.f_2<PlainMarker> {
    override fun get(): PlainMarker {
        // Each call wraps a repository built from a newly obtained monitor.
        return Y7.e_2.c(module.provideTrackerRepository(implProvider.get() as PositionMonitor))
    }
}
