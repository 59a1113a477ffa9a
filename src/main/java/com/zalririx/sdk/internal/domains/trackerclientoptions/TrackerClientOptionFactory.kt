/*
 * Turns a serialized option string back into a TrackerClientOption by testing it against each
 * OptionName key in a fixed order and returning at the first hit. Options that carry a value are
 * rebuilt by handing the whole string to that type's own fromString, while flag options return a
 * shared object. Most checks use contains rather than equality, so when a string holds more than
 * one key, the check order decides the result. A string that matches no key gives null.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.ADVANCED_ANALYTICS_DISABLED
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.BACKGROUND_HIGH_ACCURACY_STRATEGY
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.BE_OUT_ENABLED
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.BE_OUT_POLLING_INTERVAL
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.CHECKOUT_WARNING_IGNORED
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.CHECKOUT_WARNING_INTERVAL
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.HEARTBEAT_INTERVAL
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.POSITION_PROVIDER_STRATEGY
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.PROCESSED_MOTION_DATA
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.SYNC_INTERVAL
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.TRACKER_CLOSE_STRATEGY
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption.OptionName.TRACKING_IDLE_TIMER

object TrackerClientOptionFactory {
    fun fromString(trackerClientOptionString: String): TrackerClientOption? {
        // This is a substring test: "syncInterval:5000" matches here, and so would any string that
        // contains the key anywhere, including in its value part.
        if (trackerClientOptionString.contains(SYNC_INTERVAL.toString())) {
            return SyncIntervalTrackerClientOption.fromString(trackerClientOptionString)
        }

        if (trackerClientOptionString.contains(BACKGROUND_HIGH_ACCURACY_STRATEGY.toString())) {
            return BackgroundHighAccuracyTrackerClientOption.fromString(trackerClientOptionString)
        }

        // These two flags need an exact match, so a string such as "checkoutWrngIgnored:true"
        // skips them and ends as null unless it holds another key.
        if (trackerClientOptionString == CHECKOUT_WARNING_IGNORED.toString()) {
            return CheckoutWarningIgnoredTrackerClientOption
        }

        if (trackerClientOptionString == ADVANCED_ANALYTICS_DISABLED.toString()) {
            return AdvancedAnalyticsDisabledTrackerClientOption
        }

        if (trackerClientOptionString.contains(CHECKOUT_WARNING_INTERVAL.toString())) {
            return CheckoutWarningIntervalClientOption.fromString(trackerClientOptionString)
        }

        if (trackerClientOptionString.contains(HEARTBEAT_INTERVAL.toString())) {
            return HeartbeatIntervalClientOption.fromString(trackerClientOptionString)
        }

        if (trackerClientOptionString.contains(TRACKING_IDLE_TIMER.toString())) {
            return TrackingIdleTimerClientOption.fromString(trackerClientOptionString)
        }

        // The key is matched as a substring, yet the singleton is returned whatever follows it, so
        // "beOutEnabled:false" still yields BeOutEnabledClientOption.
        if (trackerClientOptionString.contains(BE_OUT_ENABLED.toString())) {
            return BeOutEnabledClientOption
        }

        if (trackerClientOptionString.contains(BE_OUT_POLLING_INTERVAL.toString())) {
            return BeOutPollingIntervalTrackerClientOption.fromString(trackerClientOptionString)
        }

        if (trackerClientOptionString.contains(PROCESSED_MOTION_DATA.toString())) {
            return ProcessedMotionDataTrackerClientOption
        }

        if (trackerClientOptionString.contains(POSITION_PROVIDER_STRATEGY.toString())) {
            return PositionProviderStrategyClientOption.fromString(trackerClientOptionString)
        }

        // This is the last key tried, so a string that gets past it holds no known key.
        if (trackerClientOptionString.contains(TRACKER_CLOSE_STRATEGY.toString())) {
            return TrackerCloseStrategyClientOption.fromString(trackerClientOptionString)
        }

        // Null here means no key matched; a matched option can also come back null from its own
        // parser, as TrackingIdleTimerClientOption.fromString does for a non-numeric value.
        return null
    }
}
