/*
 * Suspend block that, when run, hands its stored IllegalStateException to the tracker manager's
 * reportServiceStart.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class ErrorHandlingSuspendBlock(
    private val handler: TrackersManager,
    private val error: IllegalStateException
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.reportServiceStart(error)
    }
}
