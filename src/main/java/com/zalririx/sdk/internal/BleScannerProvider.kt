/*
 * Looks up the device's Bluetooth LE scanner through the system BluetoothManager and returns null
 * instead of throwing when it cannot be obtained.
 */
package com.zalririx.sdk.internal

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.util.Log
import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import kotlinx.coroutines.CoroutineScope

class BleScannerProvider(
    val context: Context,
    val scope: CoroutineScope,
    val bluetoothPermissionChecker: BluetoothPermissionChecker,
    val warningManager: WarningsHolder
) {
    /**
     * Reads the passed context, not the constructor's context property.
     */
    fun getLeScanner(context: Context): BluetoothLeScanner? {
        return try {
            val manager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            // A missing adapter or a missing scanner gives null through the safe calls.
            manager.adapter?.bluetoothLeScanner
        } catch (e: Exception) {
            if (SdkLog.enabled) {
                Log.d("BleFlow", "bleScanner exception", e)
            }

            null
        }
    }
}
