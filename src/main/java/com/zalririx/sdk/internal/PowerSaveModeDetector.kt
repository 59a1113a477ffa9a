/*
 * Detects battery-saver state. One method registers a receiver for vendor-specific and platform
 * power-save broadcasts plus battery changes. The other answers on demand by checking vendor
 * settings first and falling back to PowerManager.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat

internal class PowerSaveModeDetector(private val context: Context) {

    fun registerPowerReceiver(powerReceiver: BroadcastReceiver) {
        val intentFilter = IntentFilter()

        // MIUI OEM Power save mode change
        intentFilter.addAction("miui.intent.action.POWER_SAVE_MODE_CHANGED")

        // Huawei OEM Power save mode change
        intentFilter.addAction("huawei.intent.action.POWER_MODE_CHANGED_ACTION")

        // Listen to battery changes as well
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)

        // PowerSave mode change action
        intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        // Registered as exported, so broadcasts sent from outside the app can reach the receiver.
        // Because ACTION_BATTERY_CHANGED is sticky, the receiver may be invoked right away with
        // the current battery state.
        ContextCompat.registerReceiver(context, powerReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    fun isPowerSaveEnabled(): Boolean {

        // Either vendor setting counts as enabled: "POWER_SAVE_MODE_OPEN" equal to 1, or
        // "SmartModeStatus" equal to 4. A missing key reads as -1 and falls through to
        // PowerManager.
        if (Settings.System.getInt(context.contentResolver, "POWER_SAVE_MODE_OPEN", -1) == 1 ||
            Settings.System.getInt(context.contentResolver, "SmartModeStatus", -1) == 4) {
            return true
        }

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager == null) {
            SdkLog.debug(TAG, "Could not find PowerManager")
            // Without a PowerManager the answer defaults to false, meaning not power saving.
            return false
        }
        return powerManager.isPowerSaveMode
    }

    companion object {
        const val TAG = "I"
    }
}
