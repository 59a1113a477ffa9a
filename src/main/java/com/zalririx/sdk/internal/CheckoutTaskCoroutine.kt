package com.zalririx.sdk.internal

internal fun PostStateOperationsManager.runCheckoutTask() {
    DEBUG(
        "JourneyTracking#PostStateOperationsManager",
        "scheduleCheckoutTrackerTask - going to run task"
    )
    // These log lines bracket checkOutTask. A missing second line means the task threw or has not
    // returned.
    checkOutTask()
    DEBUG(
        "JourneyTracking#PostStateOperationsManager",
        "scheduleCheckoutTrackerTask - task has run"
    )
}
