/*
 * Builds the idle-state monitor from two IdleIntentObserver instances wrapped in an
 * IdleAnalyticsMonitor. One observer follows screen off/on broadcasts, the other follows device
 * idle and light idle mode changes. Every get call builds new observers.
 */
package com.zalririx.sdk.internal

import android.content.Intent
import android.os.PowerManager

import kotlinx.coroutines.CoroutineScope

internal class IdleStateReceiverFactory(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val idleEventCreatorProvider: dagger.internal.Provider<IdleAnalyticsEventFactory>,
) : dagger.internal.Provider<IdleStateMonitor<*>> {

    override fun get(): IdleStateMonitor<*> {
        // Each provider is resolved once per get, so both observers share the same context, scope
        // and event factory instance.
        val context = contextProvider.get()
        val sdkScope = sdkScopeProvider.get()
        val idleEventCreator = idleEventCreatorProvider.get()

        val screenObserver = IdleIntentObserver(
            context = context,
            scope = sdkScope,
            observerType = "screen",
            intentActions = listOf(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON),
            idleAnalyticsObserver = idleEventCreator
        )
        val deviceIdleObserver = IdleIntentObserver(
            context = context,
            scope = sdkScope,
            observerType = "idle",
            intentActions = listOf(
                PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED,
                "android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED"
            ),
            idleAnalyticsObserver = idleEventCreator
        )
        val observers = listOf(screenObserver, deviceIdleObserver)
        return IdleAnalyticsMonitor(observers)
    }
}
