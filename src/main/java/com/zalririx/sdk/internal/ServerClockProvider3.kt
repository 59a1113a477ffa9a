/*
 * Each get call fetches a ServerClock and builds a new TrackingIdleReasonTracker, which is
 * returned as PowerSourceExt after Dagger's non-null check.
 */
package com.zalririx.sdk.internal

class ServerClockProvider3(
    private val module: SdkServiceFactory,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>
) : dagger.internal.Provider<PowerSourceExt> {
    override fun get(): PowerSourceExt {
        val serverClock = serverClockProvider.get()

        return dagger.internal.Preconditions.checkNotNullFromProvides(
            TrackingIdleReasonTracker(serverClock)
        )
    }
}
