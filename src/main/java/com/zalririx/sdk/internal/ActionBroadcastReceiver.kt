/*
 * Receives broadcasts and, ignoring the intent's content, runs the callback held by the given
 * LocationSettingsObserver.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class ActionBroadcastReceiver(private val listener: LocationSettingsObserver) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        listener.callback.invoke()
    }
}
