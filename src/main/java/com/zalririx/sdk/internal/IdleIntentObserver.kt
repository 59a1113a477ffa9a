/*
 * Holds the scope, observer type and analytics factory for one observer, and turns broadcast
 * intents for the given actions into a flow of short action names.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class IdleIntentObserver(
    context: Context,
    val scope: CoroutineScope,
    val observerType: String,
    intentActions: List<String>,
    val idleAnalyticsObserver: IdleAnalyticsEventFactory,
) {
    var monitorJob: Job? = null
    /**
     * Strips the android.intent.action. or android.os.action. prefix, so
     * "android.intent.action.SCREEN_ON" becomes "SCREEN_ON"; an intent with no action maps to
     * "NA".
     */
    val analytics =
        ActionPipeline(context, scope, intentActions) { intent: Intent ->
            intent.action?.removePrefix("android.intent.action.")?.removePrefix("android.os.action.") ?: "NA"
        }.intentFlow
}
