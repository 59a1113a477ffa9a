package com.zalririx.sdk.internal

/** Work for the tracking service, run on it once it is bound. */
internal typealias StartTrackingActionType = () -> Unit
