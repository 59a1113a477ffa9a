/*
 * Watches connectivity and airplane-mode broadcasts through one receiver and reports airplane mode
 * and radio technology on demand. start stores the callback and registers the receiver. stop
 * unregisters it and swaps in a no-op callback, so late broadcasts are dropped. Before start, the
 * callback is also a no-op.
 */
package com.zalririx.sdk.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

import com.zalririx.sdk.internal.domains.ConnectivityEvent.RadioAccessTechnology

class ConnectivityMonitor(val context: Context) {

    var callback: (String?) -> Unit = ::ignoreAirplaneEvent

    private val receiver = NetworkOperatorReceiver(this)

    companion object {
        private fun ignoreAirplaneEvent(ignored: String?) {
            // ignored
        }

        private fun ignoreWhenStopped(ignored: String?) {
            // ignored
        }
    }

    fun start(callback: (String?) -> Unit) {
        this.callback = callback
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
    }

    /**
     * A missing setting defaults to 0 and counts as off; any nonzero value counts as on.
     */
    fun isAirplaneModeOn(): Boolean {
        return Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }

    @SuppressLint("MissingPermission")
    fun currentRadioAccessTechnology(): RadioAccessTechnology {
        // Without fine location permission the cell list is not read at all.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return RadioAccessTechnology.unknown
        }

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val allInfo = telephonyManager?.allCellInfo
        // Unrecognized cell types map to null and are dropped, and the first recognized cell
        // decides. For example, an unknown cell followed by an LTE cell gives 4g. A null manager,
        // a null list or no match gives unknown.
        return allInfo?.mapNotNull { cellInfo ->
            when (cellInfo) {
                is CellInfoCdma, is CellInfoGsm -> RadioAccessTechnology.rat_2g
                is CellInfoWcdma -> RadioAccessTechnology.rat_3g
                is CellInfoLte -> RadioAccessTechnology.rat_4g
                else -> null
            }
        }?.firstOrNull() ?: RadioAccessTechnology.unknown
    }

    fun stop() {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            SdkLog.debug("B2", "unable to unregister receiver")
        }
        callback = ::ignoreWhenStopped
    }
}
