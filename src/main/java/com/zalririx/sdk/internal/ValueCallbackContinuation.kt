package com.zalririx.sdk.internal

/**
 * result keeps the last resumed value before checkLocationSettings runs again.
 */
internal class ValueCallbackContinuation(private val outer: LocationSettingsChecker) {
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        // flags the call as a resumption
        label = label or Int.MIN_VALUE
        return outer.checkLocationSettings(null)
    }
}
