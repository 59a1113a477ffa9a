/*
 * Calls apiService.getInfo with the user-agent string built from the context and SDK parameters.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.UserAgentFactory

internal suspend fun ZalririxApiClient.registerUserAgent() =
    apiService.getInfo(
        UserAgentFactory.userAgent(context, zalririxSdkParameters).value
    )
