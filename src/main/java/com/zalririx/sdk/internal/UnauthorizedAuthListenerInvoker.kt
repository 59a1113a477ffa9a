/*
 * Logs a debug line under the AuthStateHandler tag, then hands the stored AuthState to the
 * listener on each invoke.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.AuthState

internal class UnauthorizedAuthListenerInvoker(
    private val authListener: (AuthState) -> Unit,
    private val authState: AuthState
) {
    operator fun invoke() {
        SdkLog.debug("AuthStateHandler", "authListener(Unauthorized)")
        authListener.invoke(authState)
    }
}
