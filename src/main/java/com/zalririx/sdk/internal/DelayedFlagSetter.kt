/*
 * Waits delayMillis, then sets the expiry timer's state flag to true.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.delay

internal class DelayedFlagSetter(
    private val delayMillis: Long,
    private val target: ExpiryTimer,
) {

    suspend fun run() {
        delay(delayMillis)
        target.state.value = true
    }

}
