/*
 * The failure case of OpenIdConnectAuthResult, carrying the error that caused it.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

class OpenIdConnectAuthFailure(override val error: OpenIdConnectAuthError): OpenIdConnectAuthResult()
