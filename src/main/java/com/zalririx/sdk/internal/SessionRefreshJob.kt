/*
 * Suspending callable that tells the tracking service port a be-out was performed.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class SessionRefreshJob(private val source: BeOutServiceImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.trackingServicePort.notifyBeOutPerformed()
    }
}
