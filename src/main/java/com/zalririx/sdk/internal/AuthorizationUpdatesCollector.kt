/*
 * Feeds token updates from a rotating authorization style into a TokenUpdateCollector for the SDK.
 * It completes `subscribed` once the updates flow subscription is active, so waiters know later
 * emissions reach the collector.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.onSubscription

internal class AuthorizationUpdatesCollector(
    private val style: AuthorizationStyle,
    private val subscribed: CompletableDeferred<Unit>,
    private val sdk: ZalririxSdkImpl,
) {
    /**
     * The style must be a RotatingAuthorizationStyle or the cast throws ClassCastException; the
     * call suspends for as long as the flow is collected.
     */
    suspend fun collect() {
        (style as RotatingAuthorizationStyle)
            .updates
            .onSubscription {
                subscribed.complete(Unit)
            }.collect(TokenUpdateCollector(sdk))
    }
}
