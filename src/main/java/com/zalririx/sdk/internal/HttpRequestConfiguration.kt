/*
 * Extra request headers plus the authorization style used for HTTP calls.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.http.AuthorizationStyle

class HttpRequestConfiguration(
    val headers: Map<String, String>,
    val authorizationStyle: AuthorizationStyle,
)
