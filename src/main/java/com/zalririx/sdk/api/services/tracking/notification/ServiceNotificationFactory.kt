package com.zalririx.sdk.api.services.tracking.notification

import android.app.Notification

/**
 * Implemented by the host app's Application to give the tracking service its foreground
 * notification instead of the SDK's default one.
 */
interface ServiceNotificationFactory {
    fun createServiceNotification(): Notification
}
