/*
 * Broadcast receiver that mirrors Bluetooth adapter on/off changes into BLE scanning and the
 * BluetoothDisabled warning. On STATE_ON it asks the BleScannerProvider to update scanning for the
 * held ScanResultCallback and clears the warning. On STATE_OFF it stops that scan and adds the
 * warning. Other states are only logged.
 */
package com.zalririx.sdk.internal

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalririx.sdk.api.services.tracking.JourneyTracking

internal class BluetoothStateReceiver(
    private val bleFlowController: BleScannerProvider,
    private val bleStateHolder: ScanResultCallback
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents and any broadcast other than ACTION_STATE_CHANGED are ignored.
        if (intent == null || intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) {
            return
        }

        when (intent.getIntExtra(
            BluetoothAdapter.EXTRA_STATE,
            BluetoothAdapter.ERROR
        )) {
            BluetoothAdapter.STATE_ON -> {
                SdkLog.debug("BleFlow", "STATE_ON")
                bleFlowController.updateBleScanning(bleStateHolder)
                bleFlowController.warningManager.removeWarnings(
                    setOf(JourneyTracking.Warning.BluetoothDisabled)
                )
            }
            BluetoothAdapter.STATE_OFF -> {
                SdkLog.debug("BleFlow", "STATE_OFF")
                bleFlowController.stopBleScan(bleStateHolder)
                bleFlowController.warningManager.addWarnings(
                    setOf(JourneyTracking.Warning.BluetoothDisabled)
                )
            }
            else -> {
                // Transitional states such as turning on or turning off leave scanning and
                // warnings untouched.
                SdkLog.debug(
                    "BleFlow",
                    "state = ${intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)}"
                )
            }
        }
    }
}
