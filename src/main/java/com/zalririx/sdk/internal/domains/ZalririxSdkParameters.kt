/*
 * Immutable SDK settings holding app identity, server URL, extra headers (empty by default),
 * authorization style, and a quick station-lookup flag that defaults to true.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.http.AuthorizationStyle

data class ZalririxSdkParameters(
    val appDomain: AppDomain,
    val appName: AppName,
    val zalririxServerUrl: String,
    val customHeaders: Map<String, String> = emptyMap(),
    val authorizationStyle: AuthorizationStyle,
    val quickStartStationLookup: Boolean = true
) {
    companion object {
        const val DEFAULT_PROD_API_URL = "https://api.transit-sdk.example/"
    }
}
