/*
 * Forwards each broadcast it receives to its timer's timeout callback.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Broadcast receiver that notifies its [ResettableTimer]. */
internal class TimerReceiver(private val timer: ResettableTimer) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The intent is not inspected, so any delivered broadcast counts as a timeout.
        timer.callback.onTimeout()
    }

    override fun toString(): String = "TimerBroadcastReceiver"
}
