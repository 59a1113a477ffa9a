/*
 * Bridges broadcasts into a producer scope. It registers one receiver for every action in
 * owner.actions, and that receiver sends matching intents into this scope. awaitClose keeps the
 * call suspended until the channel closes or the collector is cancelled, and then the receiver is
 * unregistered.
 */
package com.zalririx.sdk.internal

import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class BroadcastReceiverFlow(private val owner: ActionPipeline) {
    suspend operator fun ProducerScope<Intent>.invoke() {
            val context = owner.context
            val receiver = FlowBroadcastReceiver(owner, this)
            val intentFilter = IntentFilter()
            owner.actions.forEach(intentFilter::addAction)
            // 4: receiver is not exported
            ContextCompat.registerReceiver(context, receiver, intentFilter, 4)
            awaitClose {
                unregisterReceiver(owner, receiver)
            }
    }

    private fun unregisterReceiver(instance: ActionPipeline, receiver: FlowBroadcastReceiver) {
        try {
            instance.context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            // Errors here, such as the IllegalArgumentException for a receiver that is not
            // registered, are only logged, so closing the flow still completes.
            SdkLog.debug("FlowReceiver", "error unregistering the receiver: " + e.message)
        }
    }
}
