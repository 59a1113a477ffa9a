package com.zalririx.sdk.internal

internal class ServerClockInterceptorProvider(
    private val module: SdkServiceFactory,
    private val serverClockProvider: Y7.f_2<ServerClock>,
) : Y7.f_2<ServerClockInterceptor> {
    /**
     * Every call wraps whatever clock the provider currently returns in a new interceptor.
     */
    override fun get(): ServerClockInterceptor {
        val serverClock = serverClockProvider.get()

        return Y7.e_2.c(ServerClockInterceptor(serverClock))
    }
}
