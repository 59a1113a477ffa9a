package com.zalririx.sdk.internal

/**
 * Logs every emission of the side effects flow.
 */
internal val logSideEffects: suspend (List<*>) -> Unit = { sideEffects ->
    SdkLog.debug("JourneyTrackingImpl", "sideEffectsFlow: $sideEffects")
}
