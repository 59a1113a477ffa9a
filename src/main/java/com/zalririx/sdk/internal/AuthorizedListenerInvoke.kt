/*
 * Logs the authorized event under the AuthStateHandler tag, then passes the stored AuthState to
 * the onAuthorized callback.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.AuthState

internal class AuthorizedListenerInvoke(
    private val onAuthorized: (AuthState) -> Unit,
    private val authState: AuthState,
) {
    fun invoke() {
        SdkLog.d(
            "AuthStateHandler",
            "authListener(Authorized)"
        )
        onAuthorized(authState)
    }
}
