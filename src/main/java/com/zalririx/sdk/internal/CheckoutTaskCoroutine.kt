/*
 * Runs checkOutTask on the calling thread, logging before and after; an exception skips the second
 * log.
 */
package com.zalririx.sdk.internal

internal fun PostStateOperationsManager.runCheckoutTask() {
    SdkLog.debug(
        "JourneyTracking#PostStateOperationsManager",
        "scheduleCheckoutTrackerTask - going to run task"
    )
    checkOutTask()
    SdkLog.debug(
        "JourneyTracking#PostStateOperationsManager",
        "scheduleCheckoutTrackerTask - task has run"
    )
}
