/*
 * Builds an idleAnalytics DataEvent that captures the device's idle, battery-optimization, screen
 * and lock state, tagged with the observer type and the triggering intent action. DeviceStateProbe
 * supplies each flag and ServerClock supplies the event time.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class IdleAnalyticsEventFactory(
    private val serverClock: ServerClock,
    private val androidManager: DeviceStateProbe
) {
    fun createIdleEvent(observerType: String, action: String?): DataEvent {
        val properties = buildJsonObject {
            put("observerType", observerType)
            // A null action is written as JSON null; otherwise a leading platform prefix is
            // stripped, e.g. android.intent.action.SCREEN_OFF becomes SCREEN_OFF.
            put("intentAction", action?.removePrefix("android.intent.action.")?.removePrefix("android.os.action."))
            put("deviceIdleMode", androidManager.isDeviceIdleMode())
            put("ignoringBatteryOptimizations", androidManager.isIgnoringBatteryOptimizations())
            put("interactive", androidManager.isInteractive())
            put("keyguardLocked", androidManager.isKeyguardLocked())
            // These two keys are present only when DeviceVersion.supportsExtendedState() is true,
            // so readers must treat them as optional.
            if (DeviceVersion.supportsExtendedState()) {
                put("locationPowerSaveMode", androidManager.getLocationPowerSaveModeName())
                put("appStandbyBucket", androidManager.getAppStandbyBucketName())
            }
        }
        return DataEvent(
            subtype = "idleAnalytics",
            data = properties,
            eventSource = TrackingEventSource.APP,
            eventTime = serverClock.currentTime()
        )
    }
}
