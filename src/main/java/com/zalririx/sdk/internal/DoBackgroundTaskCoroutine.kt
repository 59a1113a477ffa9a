package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body of TrackingServiceImpl.doBackgroundTask. Each launch gets a fresh instance,
 * so no state is shared between runs.
 */
internal class DoBackgroundTaskCoroutine(
    private val trackingService: TrackingServiceImpl,
    private val action: () -> Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The action runs without suspending, and its return value is dropped.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        SdkLog.debug(trackingService.tag, "doBackgroundTask()")
        action.invoke()
    }
}
