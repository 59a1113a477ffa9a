/*
 * Turns broadcasts for a fixed list of actions into flows. intentFlow is a callbackFlow whose
 * producer scope is handed to BroadcastReceiverFlow built for this pipeline. handle sends an
 * intent on through IntentSender with this pipeline. actionFlow registers its own receiver
 * instead. It emits Unit every half second until the first broadcast arrives, then unregisters. It
 * is shared in the given scope, so concurrent collectors share one registration.
 */
package com.zalririx.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class ActionPipeline(
    val context: Context,
    coroutineScope: CoroutineScope,
    val actions: List<String>,
    val transformer: (Intent) -> Any?
) : FlowHandler {

    /** A broadcast caught for a flow being produced (BroadcastReceiverFlow) is sent on through its transformer. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun handle(scope: CoroutineScope, intent: Intent) =
        IntentSender(scope as kotlinx.coroutines.channels.ProducerScope<Any?>, this, intent).send()

    /** Each broadcast of the actions, as its transformer makes it, while the flow is collected. */
    @Suppress("UNCHECKED_CAST")
    val intentFlow: Flow<Any?> = callbackFlow<Any?> {
        with(BroadcastReceiverFlow(this@ActionPipeline)) { (this@callbackFlow as ProducerScope<Intent>).invoke() }
    }

    val actionFlow = flow {
        var shouldContinue = true

        val broadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                // Any received broadcast ends the loop below at its next check, so the flow
                // finishes after the first one; the transformer's result is never emitted.
                shouldContinue = false

                if (intent.action in actions) {
                    transformer(intent)
                } else {
                    throw IllegalStateException(
                        "Unexpected action: ${intent.action}, \"$actions\" expected"
                    )
                }
            }

        }

        // One filter holds every listed action, so a single receiver covers the whole list.
        val intentFilter = actions.fold(IntentFilter()) { acc, action ->
            acc.apply {
                addAction(action)
            }
        }

        try {
            // The package name is passed as the broadcast permission, so only senders holding a
            // permission of that name can reach this exported receiver.
            context.registerReceiver(
                broadcastReceiver,
                intentFilter,
                context.packageName,
                null,
                Context.RECEIVER_EXPORTED
            )
        } catch (t: Throwable) {
            throw IllegalStateException("Failed to start sensor(s): ${intentFilter.actionsIterator()}", t)
        }

        // For example, a broadcast arriving 1.2 s after start gives three emissions, at 0, 0.5 and
        // 1.0 s, and the loop then stops at its check at 1.5 s.
        try {
            while (shouldContinue) {
                emit(Unit)
                delay(500)
            }
        } finally {
            // The finally also runs on cancellation, such as when the last subscriber leaves under
            // WhileSubscribed, so the receiver is unregistered on every exit after registration.
            try {
                context.unregisterReceiver(broadcastReceiver)
            } catch (t: Throwable) {
                throw IllegalStateException("Failed to stop sensor(s): ${intentFilter.actionsIterator()}", t)
            }
        }
    }.shareIn(coroutineScope, SharingStarted.WhileSubscribed())
}
