/*
 * Dagger provider that wraps the current ServerClock in a new ServerClockInterceptor on every get
 * and rejects a null result.
 */
package com.zalririx.sdk.internal

internal class ServerClockInterceptorProvider(
    private val module: SdkServiceFactory,
    private val serverClockProvider: dagger.internal.Provider<ServerClock>,
) : dagger.internal.Provider<ServerClockInterceptor> {
    override fun get(): ServerClockInterceptor {
        val serverClock = serverClockProvider.get()

        return dagger.internal.Preconditions.checkNotNullFromProvides(ServerClockInterceptor(serverClock))
    }
}
