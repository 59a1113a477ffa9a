/*
 * Turns BLE scanning into a cold callback flow. Collecting it records whether Bluetooth is on as a
 * warning, registers a receiver for adapter state broadcasts, and starts or stops a low-power scan
 * depending on missing permissions. Scan results reach the producer scope through
 * ScanResultCallback. Missing permissions become a BluetoothMissingPermissions warning whose
 * action re-runs updateBleScanning with the same callback. Cancelling the collector stops the scan
 * and unregisters the receiver.
 */
package com.zalririx.sdk.internal

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.IntentFilter
import android.util.Log
import com.zalririx.sdk.api.services.tracking.JourneyTracking.Warning.BluetoothDisabled
import com.zalririx.sdk.api.services.tracking.JourneyTracking.Warning.BluetoothMissingPermissions
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The results of a BLE scan that runs while the flow is collected. */
internal fun BleScanCoroutine(bleFlow: BleScannerProvider): Flow<ScanResult> = callbackFlow { bleFlow.bleScanCoroutine(this) }

/**
 * Coroutine to manage BLE scanning.
 *
 * It launches a BLE scan whenever there are no missing permissions and stops it and notifies
 * the missing permissions otherwise.
 */
internal suspend fun BleScannerProvider.bleScanCoroutine(producerScope: ProducerScope<ScanResult>) {
    // One callback instance is shared by the receiver, every startScan and stopScan call and the
    // retry action, because the Android scanner identifies a running scan by its callback.
    val scanCallback = ScanResultCallback(producerScope)
    val receiver = BluetoothStateReceiver(this, scanCallback)

    // This sets the BluetoothDisabled warning only from the adapter state at the start of
    // collection. Later changes arrive as ACTION_STATE_CHANGED broadcasts to the receiver
    // registered below.
    if (bluetoothPermissionChecker.isBluetoothEnabled()) {
        warningManager.removeWarnings(setOf(BluetoothDisabled))
    } else {
        warningManager.addWarnings(setOf(BluetoothDisabled))
    }

    context.registerReceiver(
        receiver,
        IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
    )
    SdkLog.debug("BleFlow", "registerReceiver")

    // The first scan attempt runs at once. If permissions are missing, it adds or refreshes the
    // warning and stops scanning instead.
    updateBleScanning(scanCallback)

    // awaitClose suspends until the flow is cancelled or closed, so the receiver and scan live for
    // the whole collection. Its block is the only teardown path here.
    producerScope.awaitClose {
        unregisterBleReceiver(receiver, scanCallback)
    }
}

/**
 * This silences lint's permission check on startScan and stopScan. The runtime guard is the
 * missingPermissions() test below.
 */
@SuppressLint("MissingPermission")
internal fun BleScannerProvider.updateBleScanning(scanCallback: ScanResultCallback) {
    // singleOrNull gives null when no such warning exists and also when more than one does.
    val missingPermissionsWarning =
        warningManager.warnings.filterIsInstance<BluetoothMissingPermissions>().singleOrNull()
    val missingPermissions = bluetoothPermissionChecker.missingPermissions()

    // With every permission granted, a stale warning is dropped and scanning starts.
    if (missingPermissions.isEmpty()) {
        missingPermissionsWarning?.let {
            warningManager.removeWarnings(setOf(it))
        }

        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .build()
        // Apple's manufacturer id with the iBeacon type and length prefix
        val customBypassScanFilter = ScanFilter.Builder()
            .setManufacturerData(
                76,
                byteArrayOf(2, 21),
            ).build()
        // With only this filter, the scanner delivers only advertisements whose manufacturer data
        // matches it.
        val scanFilters = listOf(customBypassScanFilter)
        // getLeScanner may return null, and then no scan starts and nothing is reported.
        getLeScanner(context)?.startScan(scanFilters, scanSettings, scanCallback)
    } else {
        // A warning is built once for each distinct permission set. For example, missing {A} and
        // then {A, B} replaces the warning, while a repeat with {A} leaves it untouched.
        if (missingPermissionsWarning == null) {
            warningManager.addWarnings(
                setOf(
                    BluetoothMissingPermissions(
                        missingPermissions,
                        { updateBleScanning(scanCallback) },
                    ),
                ),
            )
        } else if (missingPermissionsWarning.permissions != missingPermissions) {
            // The old warning is removed before the new one is added, so an outdated permission
            // set is not left beside the current one.
            warningManager.removeWarnings(setOf(missingPermissionsWarning))
            warningManager.addWarnings(
                setOf(
                    BluetoothMissingPermissions(
                        missingPermissions,
                        { updateBleScanning(scanCallback) },
                    ),
                ),
            )
        }
        // stopScan runs on every pass with missing permissions, whether or not a scan was running.
        getLeScanner(context)?.stopScan(scanCallback)
    }
}

private fun BleScannerProvider.unregisterBleReceiver(
    bluetoothStateReceiver: BluetoothStateReceiver,
    bleScanCallback: ScanResultCallback,
) {
    // The scan is stopped before the receiver is removed.
    stopBleScan(bleScanCallback)
    try {
        // Android throws IllegalArgumentException for a receiver that is not registered. Here that
        // is caught and logged only when SdkLog is enabled.
        context.unregisterReceiver(bluetoothStateReceiver)
    } catch (ex: Exception) {
        if (SdkLog.enabled) Log.e("BleFlow", "unregister Bluetooth receiver", ex)
    }
}

@SuppressLint("MissingPermission")
internal fun BleScannerProvider.stopBleScan(scanCallback: ScanResultCallback) {
    // The scanner is looked up again and may be null. The passed callback selects which scan
    // stops.
    getLeScanner(context)?.stopScan(scanCallback)
}
