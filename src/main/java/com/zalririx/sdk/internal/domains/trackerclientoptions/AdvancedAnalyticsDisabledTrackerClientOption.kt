package com.zalririx.sdk.internal.domains.trackerclientoptions

/** No advanced analytics for this tracker. */
object AdvancedAnalyticsDisabledTrackerClientOption : TrackerClientOption(OptionName.ADVANCED_ANALYTICS_DISABLED)
