/*
 * Forwards each received broadcast to the FlowHandler along with the scope its flow is produced
 * in, but only while that scope is still active.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking

/** Hands a received broadcast on to the flow being produced in [scope]. */
interface FlowHandler {
    suspend fun handle(scope: CoroutineScope, intent: Intent)
}

internal class FlowBroadcastReceiver(
    private val flowHandler: FlowHandler,
    private val flowScope: CoroutineScope,
    ) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SdkLog.debug("FlowReceiver", "onReceive intentAction=${intent.action}")

        if (flowScope.isActive) {
            // runBlocking holds onReceive until the suspending handler returns, so the intent is
            // handled before onReceive ends.
            runBlocking { flowHandler.handle(flowScope, intent) }
        }
    }
}
