package com.zalririx.sdk.internal

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the start of the rotating authorization style updates and completes [updatesStarted].
 */
internal fun <T> rotatingAuthStartAction(
    updatesStarted: CompletableDeferred<Unit>,
): suspend FlowCollector<T>.() -> Unit = {
    SdkLog.debug("ZalririxSdkImpl", "RotatingAuthorizationStyle updates started")
    updatesStarted.complete(Unit)
}
