/*
 * Runs repeatPositionCheck on the session with the count 3 and a PositionProviderStatusUpdate
 * bound to the session and the caller's scope.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class SessionCollectLambda(
    private val session: AccelerationSensor
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        session.repeatPositionCheck(
            3,
            PositionProviderStatusUpdate(session, scope)
        )
    }
}
