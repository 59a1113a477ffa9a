/*
 * Turns each battery broadcast into a PowerEvent for the tracking monitor, stamped with the server
 * clock's current time.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.zalririx.sdk.internal.domains.events.PowerEvent

internal class PowerStatusReceiver(private val monitor: TrackingMonitorImpl) : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        val receiverRegistered = monitor.receiverRegistrar.isPowerSaveEnabled()
        // The level is divided by the scale as a Float, so level 45 with scale 100 gives 0.45. Any
        // nonzero plugged value counts as plugged in, and the third field takes the power-save
        // result read just above.
        monitor.dispatchPowerEvent(
            PowerEvent(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toFloat() /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1),
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0,
                receiverRegistered,
                monitor.serverClock.currentTime()
            )
        )
    }
}
