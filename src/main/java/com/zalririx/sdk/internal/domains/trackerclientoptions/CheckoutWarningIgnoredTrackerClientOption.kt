package com.zalririx.sdk.internal.domains.trackerclientoptions

/** No check-out warnings for this tracker. */
object CheckoutWarningIgnoredTrackerClientOption : TrackerClientOption(OptionName.CHECKOUT_WARNING_IGNORED)
