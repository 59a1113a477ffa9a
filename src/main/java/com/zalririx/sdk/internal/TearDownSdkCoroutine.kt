/*
 * Tears down the SDK: refuses while a tracker is active, logs the session out, clears every
 * monitor's listeners, drops the shared component under its lock, resets the factory and disables
 * logging.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.ZalririxSdk

internal suspend fun ZalririxSdkImpl.tearDownSdk() {
    // Throws IllegalStateException with this message before any teardown step runs.
    check(!journeyTracking.hasActiveTracker()) {
        "Current user should not have an active tracker, make sure it is closed before attempting to tearDown"
    }
    getZalririxSdkComponent().widgetRelationshipDao.get().getSession().logout()
    getZalririxSdkComponent().monitorRegistry.get().monitors.forEach { (_, monitor) ->
        monitor.clearListeners()
    }

// cleanup sdk coponent instance
    synchronized(SdkComponentHolder) {
        // Synchronizing on the holder keeps this from racing other code that locks it.
        if (SdkComponentHolder.component != null) {
            SdkComponentHolder.component = null
        }
    }
    ZalririxSdkFactory.reset()
    ZalririxSdk.setLoggingEnabled(false)
}
