/*
 * Broadcast receiver that, on each broadcast, reads the current network operator and passes it to
 * the monitor's callback.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager

class NetworkOperatorReceiver(private val monitor: ConnectivityMonitor) : BroadcastReceiver() {
  
  override fun onReceive(context: Context, intent: Intent) {
    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // If the telephony service is not available, the callback receives null.
    monitor.callback.invoke(manager?.networkOperator)
  }
}
