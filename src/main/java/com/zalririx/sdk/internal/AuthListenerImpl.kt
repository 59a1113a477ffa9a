/*
 * Reacts to authentication changes by recording the new state on the tracking session and
 * adjusting tracking. The instance is itself the listener function, so invoking it forwards to
 * onAuthStateChanged. A logout marks tracker data as not loaded and resyncs the journey state,
 * while a login checks compatibility and then resumes the tracker.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.internal.services.tracking.domain.TrackerDataNotLoaded

class AuthListenerImpl(
    private val journeyContext: TrackingSession,
    private val journeyStateManager: JourneyStateManager,
    private val compatibilityChecker: CompatibilityChecker
) : (AuthState) -> Unit {

    /**
     * Read once at construction, so a tracker later set on the session is not seen here.
     */
    private val trackerData = journeyContext.tracker

    override operator fun invoke(authState: AuthState) {
        onAuthStateChanged(authState)
    }

    @Suppress("exhaustive")
    fun onAuthStateChanged(authState: AuthState) {
        when (authState) {
            is AuthState.Unauthorized -> {
                SdkLog.debug("AuthListenerImpl", "onUnauthenticated()")
                journeyContext.authState = authState
                trackerData.onTrackerDataUpdate(TrackerDataNotLoaded)
                val state = journeyStateManager.state.value
                // Journey states 7 and 13 are left untouched on logout
                if (state != 7 && state != 13) {
                    journeyStateManager.applyState(SyncStep())
                }
            }
            is AuthState.Authorized -> {
                // Only the token's hash reaches the log, or 0 when the user has no token.
                val tokenDebugHashCode = authState.session.user.authorizationToken?.value()?.hashCode() ?: 0
                SdkLog.debug("AuthListenerImpl", "onAuthenticated() with token hash=$tokenDebugHashCode")
                journeyContext.authState = authState
                compatibilityChecker.checkCompatibility()
                trackerData.resume()
            }
        }
    }
}
