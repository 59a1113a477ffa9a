package com.zalririx.sdk.internal.domains.trackerclientoptions

/** Motion data are processed on the device and sent. */
object ProcessedMotionDataTrackerClientOption : TrackerClientOption(OptionName.PROCESSED_MOTION_DATA)
