/*
 * Waits on the session's controlled runner, then asks the STS adapter to revoke the token and logs
 * the outcome.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

private const val TAG = "OIDCSessionImpl"

class RevokeTokenCoroutine(
    private val owner: SessionImpl,
    private val token: String?,
) {
    suspend fun run() {
        owner.controlledRunner.awaitReceive()
        // A null token skips revocation, but only after the wait above has returned.
        val token = token ?: return
        val clientId: ClientId = owner.clientId
        // The when is a statement, so result types other than the two listed are ignored without
        // logging.
        when (val r = owner.stsAdapter.revokeToken(token, clientId)) {
            is UnexpectedResponseException -> SdkLog.debug(TAG, "revokeToken Success")
            is OpenIdConnectAuthFailure -> {
                val error: OpenIdConnectAuthError = r.error
                error.run { SdkLog.error(TAG, "revokeToken Failure type=$type description=$description") }
            }
        }
    }
}
