/*
 * Waits two seconds, then runs the owner's resumeAction; cancellation during the wait skips it.
 */
package com.zalririx.sdk.internal

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class DelayedCallbackLambda(private val owner: PositionStatusListener2) {
    suspend fun invoke() {
        delay(TimeUnit.SECONDS.toMillis(2))
        owner.resumeAction.invoke()
    }
}
