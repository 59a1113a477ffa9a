/*
 * Logs, then hands the held ApiErrorException to the TrackerImpl's onTrackerError, with null as
 * the first argument.
 */
package com.zalririx.sdk.internal

internal class FailEventNotifier(
    private val trackerData: TrackerImpl,
    private val listenerHolder : ApiErrorException,
) {
    fun sendFailEvent() {
        SdkLog.error("zh", "sendFailEvent: Notify tracker data listener! hashcode=" + trackerData.hashCode())
        trackerData.onTrackerError(null, listenerHolder)
    }
}
