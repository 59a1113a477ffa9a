/*
 * Wraps a CheckInAdapter so that invoking it suspends on getActiveTracker and returns its result.
 */
package com.zalririx.sdk.internal

internal class ActiveTrackerFetcher(private val receiver: CheckInAdapter) {

  suspend operator fun invoke(): Any? = receiver.getActiveTracker()
}
