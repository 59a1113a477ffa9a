/*
 * Watches location provider-change broadcasts with a receiver registered on the given context.
 * onResult stores the callback and registers the receiver, and onComplete unregisters it and swaps
 * in a no-op callback. Each onResult call registers again, so calls are meant to alternate with
 * onComplete.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager

/**
 * LocationSettingsObserver allows to monitor location settings.
 *
 * It allows to register a callback and is notified when location settings change.
 */
internal class LocationSettingsObserver(private val context: Context) : ResultListener {
    var callback: () -> Unit = ::onSettingsChangedDefault

    private val intentFilter: IntentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
    /**
     * The receiver is given this observer, and the same instance is used for both registration and
     * unregistration.
     */
    private val settingsReceiver = ActionBroadcastReceiver(this)

    override fun onComplete() {
        unregisterSettingsReceiver(context, settingsReceiver)
        // Replacing the callback after unregistering drops the reference to the caller's callback.
        callback = ::onSettingsChangedNoOp
    }

    override fun onResult(callback: () -> Unit) {
        this.callback = callback
        // The callback is stored before registration, so a broadcast delivered right after
        // registering already sees it.
        registerSettingsReceiver(context, settingsReceiver)
    }

    private fun registerSettingsReceiver(context: Context, settingsReceiver: ActionBroadcastReceiver) {
        SdkLog.debug(LOG_TAG, "registerReceiver=$settingsReceiver")
        context.registerReceiver(settingsReceiver, intentFilter)
    }

    companion object {
        private const val LOG_TAG = "v9"

        /**
         * The catch covers every Exception, not only IllegalArgumentException; any failure is
         * logged and swallowed, so callers never see it.
         */
        fun unregisterSettingsReceiver(context: Context, settingsReceiver: ActionBroadcastReceiver) {
            // The unregistration may raise an IllegalArgumentException if the Observer was already unregistered.
            try {
                SdkLog.debug(LOG_TAG, "unregisterSettingsChangeReceiver=${settingsReceiver.hashCode()}")
                context.unregisterReceiver(settingsReceiver)
            } catch (e: Exception) {
                SdkLog.debug(LOG_TAG, "Already unregistered broadcast receiver")
            }
        }

        private fun onSettingsChangedNoOp() = Unit

        private fun onSettingsChangedDefault() = Unit

    }

}
