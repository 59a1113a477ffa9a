/*
 * For each token, builds an idle event from the source's analytics observer and type, then hands
 * it to the consumer.
 */
package com.zalririx.sdk.internal

class TokenFlowLambda(
    private val consumer: DataEventListener,
    private val source: IdleIntentObserver
) {

    suspend operator fun invoke(token: String) {
        consumer.onDataEvent(source.idleAnalyticsObserver.createIdleEvent(source.observerType, token))
    }
}
