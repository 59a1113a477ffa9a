/*
 * Tells whether a location provider may be used. On Android P and later it asks LocationManager
 * whether the named provider is enabled, and gives false if that service is unavailable. On older
 * releases it ignores the provider name and reads the secure LOCATION_MODE setting instead. Off,
 * sensors-only and battery-saving give false, while high accuracy, any other value and a missing
 * setting all give true.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.provider.Settings.Secure.LOCATION_MODE
import android.provider.Settings.Secure.LOCATION_MODE_BATTERY_SAVING
import android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
import android.provider.Settings.Secure.LOCATION_MODE_OFF
import android.provider.Settings.Secure.LOCATION_MODE_SENSORS_ONLY

import com.zalririx.sdk.api.utils.AndroidVersionChecker

internal object LocationProviderChecker {

    const val DEFAULT_VALUE = 0

    /**
     * The suppression covers the LOCATION_MODE constants and setting, which are deprecated from
     * Android P on and are only read on older releases.
     */
    @Suppress("DEPRECATION")
    internal fun isLocationProviderEnabled(expectedProvider: String, context: Context): Boolean =
        if (AndroidVersionChecker.deviceRunsAtLeastAndroidP()) {
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.isProviderEnabled(expectedProvider)
                ?: false
        } else {
            try {
                // Only high accuracy mode counts as appropriate; unknown modes default to true
                when (val mode = Settings.Secure.getInt(context.contentResolver, LOCATION_MODE)) {
                    LOCATION_MODE_OFF,
                    LOCATION_MODE_SENSORS_ONLY,
                    LOCATION_MODE_BATTERY_SAVING -> false.also {
                        SdkLog.d("o9", "isAccuracyAppropriate(): false | MODE => $mode")
                    }
                    LOCATION_MODE_HIGH_ACCURACY -> true.also {
                        SdkLog.d("o9", "isAccuracyAppropriate(): true | MODE => $mode")
                    }
                    else -> true.also {
                        SdkLog.d("o9", "isAccuracyAppropriate(): true default | MODE => $mode")
                    }
                }
            } catch (e: Settings.SettingNotFoundException) {
                SdkLog.e("o9", "isAccuracyAppropriate(): error: ${e.message}", e)
                // A missing setting is logged as an error but still yields true, the same as an
                // unknown mode.
                true
            }
        }
}
