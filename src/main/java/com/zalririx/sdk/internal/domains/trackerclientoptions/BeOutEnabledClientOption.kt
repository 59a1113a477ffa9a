package com.zalririx.sdk.internal.domains.trackerclientoptions

/** Be-out detection runs for this tracker. */
object BeOutEnabledClientOption : TrackerClientOption(OptionName.BE_OUT_ENABLED)
