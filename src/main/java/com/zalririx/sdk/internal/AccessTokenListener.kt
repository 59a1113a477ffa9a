/*
 * Forwards token events to the owning loader: an update stores the token on it as an
 * OpenIdConnectAccessToken, and a clear sets it to null.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken

class AccessTokenListener(val owner: RefreshableTokenLoader) : TokenListener {
    override fun onTokenUpdated(token: ZalririxAuthorizationToken) {
        SdkLog.debug(TAG, "onTokenSet token=${token.value().hashCode()}")
        // The cast throws ClassCastException for any other ZalririxAuthorizationToken type.
        owner.token = token as OpenIdConnectAccessToken
    }

    override fun onTokenCleared() {
        SdkLog.debug(TAG, "onTokenUnset")
        owner.token = null
    }

    companion object {
        private const val TAG = "RefreshableTokenLoader"
    }
}
