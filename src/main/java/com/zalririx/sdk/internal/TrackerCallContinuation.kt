/*
 * Stores the resumed value, sets the sign bit of label, then returns uploader.postTelemetry called
 * with a null argument.
 */
package com.zalririx.sdk.internal

internal class TrackerCallContinuation(private val uploader: TelemetryUploader) {
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        // flags the call as a resumption
        label = label or Int.MIN_VALUE
        return uploader.postTelemetry(null)
    }
}
