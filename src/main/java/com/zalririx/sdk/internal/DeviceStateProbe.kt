/*
 * Reads power, lock-screen, app-standby and background-restriction state from Android system
 * services. The services are looked up once at construction, and each method queries them live on
 * every call. Standby buckets and location power-save modes come back as constant-name strings,
 * and any unrecognised integer comes back as its decimal text.
 */
package com.zalririx.sdk.internal

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.PowerManager

class DeviceStateProbe(private val context: Context) {
    /**
     * Each cast is to a non-null type, so construction throws if a service lookup returns null.
     */
    private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val keyguardManager: KeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val usageStatsManager: UsageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    private val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    fun isDeviceIdleMode(): Boolean = powerManager.isDeviceIdleMode

    /**
     * The battery-optimisation exemption is checked for this app's own package name.
     */
    fun isIgnoringBatteryOptimizations(): Boolean = powerManager.isIgnoringBatteryOptimizations(context.packageName)

    fun getAppStandbyBucketName(): String {
        // appStandbyBucket needs API level 28, and the suppression only silences lint, so callers
        // must already be on that level.
        @Suppress("NewApi")
        val bucket = usageStatsManager.appStandbyBucket
        // A bucket value outside the five listed constants is returned as its digits, for example
        // "7" for 7.
        return when (bucket) {
            UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "STANDBY_BUCKET_ACTIVE"
            UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "STANDBY_BUCKET_WORKING_SET"
            UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "STANDBY_BUCKET_FREQUENT"
            UsageStatsManager.STANDBY_BUCKET_RARE -> "STANDBY_BUCKET_RARE"
            UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "STANDBY_BUCKET_RESTRICTED"
            else -> bucket.toString()
        }
    }

    fun isBackgroundRestricted(): Boolean {
        // This property also needs API level 28, and no version check is made here.
        @Suppress("NewApi")
        return activityManager.isBackgroundRestricted
    }

    fun getLocationPowerSaveModeName(): String {
        val mode = powerManager.locationPowerSaveMode
        // Unlisted modes fall through to their decimal text, as buckets do.
        return when (mode) {
            PowerManager.LOCATION_MODE_NO_CHANGE -> "NO_CHANGE"
            PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "FOREGROUND_ONLY"
            PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF ->
                "THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
            PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "ALL_DISABLED_WHEN_SCREEN_OFF"
            PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "GPS_DISABLED_WHEN_SCREEN_OFF"
            else -> mode.toString()
        }
    }

    fun isInteractive(): Boolean = powerManager.isInteractive

    fun isKeyguardLocked(): Boolean = keyguardManager.isKeyguardLocked
}
