package com.zalririx.sdk.api.utils

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

class BluetoothPermissionChecker(val context: Context) : PermissionChecker(context) {
  
  /**
   * Check if user has all permissions needed to scan bluetooth devices.
   */
  fun hasBluetoothScanPermission(): Boolean = missingPermissions().isEmpty()
  
  /**
   * Check if bluetooth is enabled on the device.
   */
  fun isBluetoothEnabled(): Boolean {
    val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    // A device without a Bluetooth adapter reports disabled.
    return bluetoothManager.adapter?.isEnabled ?: false
  }
  
  /**
   * Returns the set of missing permissions needed to perform bluetooth scan.
   */
  fun missingPermissions(): Set<String> {
    val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
    // BLUETOOTH_SCAN applies only when both device and app target SDK are S or later; otherwise
    // BLUETOOTH_ADMIN is checked.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
      && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S
    ) {
      permissions += Manifest.permission.BLUETOOTH_SCAN
    } else {
      permissions += Manifest.permission.BLUETOOTH_ADMIN
    }
    // Fine location is always required; an empty set means scanning is allowed.
    return permissions.filter { permission -> !permissionGranted(permission) }.toSet()
  }
  
}
