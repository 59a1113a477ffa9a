package com.zalririx.sdk.internal.adapters.https.model.sts

/** Receives the token service's error, or one built from a failure without a usable response. */
interface StsHttpErrorCallback {
    fun onFailure(errorResponse: OpenIdConnectAuthErrorRest)
}
