/*
 * Defines the base type for tracker client options: each subclass carries an OptionName, and its
 * string form starts with that name's wire key. Serialization goes through
 * TrackerClientOptionSerializer.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.internal.TrackerClientOptionSerializer
import kotlinx.serialization.Serializable

@Serializable(with = TrackerClientOptionSerializer::class)
abstract class TrackerClientOption(val optionName: OptionName) {
    /**
     * Each constant wraps the key used in option strings, and TrackerClientOptionFactory matches
     * incoming strings against these keys.
     */
    enum class OptionName(private val optionName: String) {
        BACKGROUND_HIGH_ACCURACY_STRATEGY("highAccuracyStrategy"),
        SYNC_INTERVAL("syncInterval"),
        CHECKOUT_WARNING_IGNORED("checkoutWrngIgnored"),
        CHECKOUT_WARNING_INTERVAL("checkoutWarningInterval"),
        HEARTBEAT_INTERVAL("heartbeatInterval"),
        TRACKING_IDLE_TIMER("trackingIdleTimer"),
        BE_OUT_ENABLED("beOutEnabled"),
        BE_OUT_POLLING_INTERVAL("beOutPollingInterval"),
        ADVANCED_ANALYTICS_DISABLED("advancedAnalyticsDisabled"),
        PROCESSED_MOTION_DATA("processedMotionData"),
        POSITION_PROVIDER_STRATEGY("positionProviderStrategy"),
        TRACKER_CLOSE_STRATEGY("trackerCloseStrategy");

        override fun toString(): String {
            return optionName
        }
    }

    /**
     * TrackingIdleTimerClientOption overrides this to append its value after a colon, e.g.
     * "trackingIdleTimer:180000".
     */
    override fun toString(): String {
        return optionName.toString()
    }
}
