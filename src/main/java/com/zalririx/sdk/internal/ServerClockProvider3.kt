package com.zalririx.sdk.internal

class ServerClockProvider3(
    private val module: SdkServiceFactory,
    private val serverClockProvider: Y7.f_2<ServerClock>
) : Y7.f_2<PowerSourceExt> {
    override fun get(): PowerSourceExt {
        val serverClock = serverClockProvider.get()

        // The server clock is resolved on every get call before the tracker is built.
        return Y7.e_2.c(
            TrackingIdleReasonTracker(serverClock)
        )
    }
}
