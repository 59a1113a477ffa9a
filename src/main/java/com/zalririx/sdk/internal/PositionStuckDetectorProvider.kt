/*
 * Builds a position stuck handler on each get call. It pulls the position holder, server clock and
 * SDK scope from their providers and passes them to the factory module, throwing if the module
 * returns null.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

internal class PositionStuckDetectorProvider(
    private val module: SdkServiceFactory,
    private val positionStuckDetectorProvider: Provider<PositionHolder>,
    private val serverClockProvider: Provider<ServerClock>,
    private val sdkScopeProvider: Provider<CoroutineScope>
) : Provider<PositionStuckHandler> {

    override fun get(): PositionStuckHandler {
        val positionStuckDetector = positionStuckDetectorProvider.get()
        val serverClock = serverClockProvider.get()
        val sdkScope = sdkScopeProvider.get()
        return Preconditions.checkNotNullFromProvides(module.providePositionStuckDetection(positionStuckDetector, serverClock, sdkScope))
    }
}
