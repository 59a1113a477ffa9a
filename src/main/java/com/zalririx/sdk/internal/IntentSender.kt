/*
 * Transforms an intent with the pipeline's transformer and sends the result into the producer's
 * channel, suspending until it is accepted.
 */
package com.zalririx.sdk.internal

import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

internal class IntentSender(private val flow: ProducerScope<Any?>, private val source: ActionPipeline, private val intent: Intent) {
    suspend fun send() {
        flow.send(source.transformer(intent))
    }
}
