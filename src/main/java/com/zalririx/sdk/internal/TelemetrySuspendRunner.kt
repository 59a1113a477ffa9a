/*
 * Suspends until the given loader returns a valid token.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal object TelemetrySuspendRunner {
    suspend fun CoroutineScope.execute(owner: RefreshableTokenLoader) =
        owner.getValidToken()
}
